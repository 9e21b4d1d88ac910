/*
 * Wraps a failure, and when the cause is a Retrofit HttpException it builds a user-facing message
 * from the error body, parsed by Gson into ServerError. The message is chosen by priority: message
 * first, then errorDescription, then the domain validation strings joined with spaces, and finally
 * a fixed fallback text. For other throwables and for the String constructors, getErrorMessage
 * returns the empty initial value.
 */
package ir.quadebex.android.exceptions;

import com.google.gson.Gson;

import ir.quadebex.android.model.pojo.ServerError;

import java.io.IOException;

import retrofit2.HttpException;

/**
 * Extracts a readable error message from the server's JSON error body.
 */
public class QuadebexApiException extends Exception {

    private String message = "";

    public QuadebexApiException(Throwable throwable) {
        super(throwable.getMessage());
        if (throwable instanceof HttpException) {
            try {
                String body = ((HttpException) throwable).response().errorBody().string();
                ServerError serverError = new ServerError();
                serverError = new Gson().fromJson(body, ServerError.class);
                if (serverError.getMessage() != null &&
                        !serverError.getMessage().isEmpty()) {
                    this.message = serverError.getMessage();
                } else {
                    if (serverError.getErrorDescription() != null &&
                            !serverError.getErrorDescription().isEmpty()) {
                        this.message = serverError.getErrorDescription();
                    } else {
                        if (serverError.getErrors() != null
                                && serverError.getErrors().getDomainValidations() != null
                                && !serverError.getErrors().getDomainValidations().isEmpty()) {
                            for (String error : serverError.getErrors().getDomainValidations()) {
                                // Each entry is followed by a space, so the entries "a" and "b"
                                // give "a b " with a trailing space.
                                this.message += error + " ";
                            }
                        } else {
                            this.message = "خطا در برقراری ارتباط با سرویس دهنده ";
                        }
                    }
                }
            } catch (IOException e) {
                // A read failure yields an empty message. A null body, a Gson parse failure or a
                // null parse result (which throws a NullPointerException at the first getter)
                // falls to the catch below and yields the fallback text.
                this.message = "";
            } catch (Exception e) {
                this.message = "خطا در برقراری ارتباط با سرویس دهنده";
            }
        }
    }

    public String getErrorMessage() {

        return this.message;
    }

    public QuadebexApiException(String message) {
        super(message);
    }

    public QuadebexApiException(String message, String cause) {
        super(message);
    }
}
