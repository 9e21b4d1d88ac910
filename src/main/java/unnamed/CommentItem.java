/*
 * Holds one comment's server fields plus the flags the client changes on it.
 */
package unnamed;

/**
 * One comment as the comment rows show it: who wrote it, on which book, its text and rating, its
 * votes (and this user's vote, locked while a vote is being sent), and its replies.
 */
public class CommentItem {
    public int id;
    /**
     * -1 means the comment belongs to no profile, so the click handlers skip opening one.
     */
    public int accountId;
    public String nickname;
    public String profileImageUri;
    public boolean verifiedAccount;
    public int bookId;
    public String bookName;
    public String bookCoverUri;
    public String bookType;
    public boolean isAudioBookComment;
    public String comment;
    public float rate;
    public String creationDate;
    /** 0 none, 1 I suggest it, 2 not sure, 3 I don't suggest it. */
    public int recommendation;
    public int likeCount;
    public int dislikeCount;
    public boolean isLiked;
    public boolean isDisliked;
    /**
     * Set while a vote is in flight, so another vote is not sent on top of it.
     */
    public boolean isLocked;
    public int repliesCount;
    /**
     * Flipped by CommentClickListener to switch between the 15-line and 100-line limits.
     */
    public boolean isExpanded;
}
