package ir.quadebex.android.model.response.base;

/**
 * Common parent of the server's response bodies; declares nothing yet.
 */
public class BaseResponse {
}
