/*
 * Callback pair for the rates fetch: success gets the parsed JSON body, error gets Volley's
 * failure.
 */
package currency.converter.xe.currency.exchange.volley;

import com.android.volley.VolleyError;

import org.json.JSONObject;

/**
 * Receives the reply of a VolleyService request.
 */
public interface IResult {
    void notifySuccess(JSONObject response);

    void notifyError(VolleyError error);
}
