package unnamed;

/** Hears how a reply was taken. */
public interface ReplyCallback extends ResultListener {
}
