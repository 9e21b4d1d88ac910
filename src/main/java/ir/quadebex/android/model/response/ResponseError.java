/*
 * Adds no members to BaseResponse, giving error responses their own type.
 */
package ir.quadebex.android.model.response;

import ir.quadebex.android.model.response.base.BaseResponse;

public class ResponseError extends BaseResponse {


}
