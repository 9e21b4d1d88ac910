/*
 * Plain response model: the status and message come from BaseResponse, and each Transaction is a
 * flat record of book id, title and time.
 */
package unnamed;

import java.util.List;

/** The user's transactions, newest first: the books bought and when. */
public class TransactionResponse extends BaseResponse {
    public List<Transaction> transactions;

    public static class Transaction {
        public int bookId;
        public String title;
        /** When it was made, in milliseconds since the epoch. */
        public long date;
    }
}
