package unnamed;

/** The check-in introduction the app shows before its first check-in. */
public class CheckInIntroData extends BaseResponse {
}
