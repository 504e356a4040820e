/*
 * Sends one GET for the rates JSON and routes Volley's outcome to the IResult given to the
 * constructor. The URL comes from a string resource, so the target changes with that setting and
 * not with code. Volley delivers both callbacks on the main thread, so receivers may update views
 * directly.
 */
package currency.converter.xe.currency.exchange.volley;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import currency.converter.xe.currency.exchange.R;

import org.json.JSONObject;

/**
 * Fetches the exchange rates from the URL of the rates_url setting with one GET. The reply goes
 * to notifySuccess, a failure to notifyError.
 */
public class VolleyService {
    IResult mResultCallback;
    Context mContext;

    public VolleyService(IResult resultCallback, Context context) {
        mResultCallback = resultCallback;
        mContext = context;
    }

    public void getDataVolley() {
        // A null request body makes this a plain GET with no payload.
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET,
                mContext.getString(R.string.rates_url), null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        mResultCallback.notifySuccess(response);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        mResultCallback.notifyError(error);
                    }
                });
        // Each call creates and starts a new request queue that carries just this one request.
        Volley.newRequestQueue(mContext).add(request);
    }
}
