/*
 * Sends JSON requests through the shared Volley queue and hands each outcome to an
 * SGRequestListener. POST turns a non-empty parameter map into a JSON body and sends JSON Accept
 * and Content-Type headers, while GET sends no body and keeps Volley's default headers. Each
 * request is tagged with the Context passed in, so stopRequest with that same Context cancels
 * whatever is still pending under it.
 */
package com.ixderia.ftsdk.http;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.soul.sdk.utils.SGDebug;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public  class SGJsonRequest {


    public static void sendPostRequest(final SGRequestListener requestListener, Context context, String url, Map<String, String> params){

        JSONObject jsonObject =null;
        // A null or empty map leaves jsonObject null, so the POST is sent without a body.
        if (params!=null && !params.isEmpty()){
            jsonObject =new JSONObject(params);

        }
        SGDebug.d("SGJsonRequest","jsonObject："+jsonObject);
        JsonObjectRequest jsonObjectRequest =new JsonObjectRequest(Request.Method.POST, url, jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        requestListener.onSuccessRequest(response);

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The listener gets only the VolleyError's toString text, not the status code or
                // response body.
                requestListener.onErrorRequest(error.toString());
            }
        }){
            // These headers apply to this POST only; the GET request below uses Volley's defaults.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Accept", "application/json");
                headers.put("Content-Type", "application/json; charset=UTF-8");
                return headers;
            }
        };

        // Volley's cancelAll matches tags by identity, so only a call with this same Context
        // object cancels the request.
        jsonObjectRequest.setTag(context);
        SGVolleyQueue.getHttpQueue(context).add(jsonObjectRequest);

    }
    public static void sendGetRequest(final SGRequestListener requestListener, Context context, String url){

        SGDebug.d("SGJsonRequest","url："+url);
        JsonObjectRequest jsonObjectRequest =new JsonObjectRequest(Request.Method.GET, url, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                        requestListener.onSuccessRequest(response);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                requestListener.onErrorRequest(error.toString());
            }
        });
        jsonObjectRequest.setTag(context);
        SGVolleyQueue.getHttpQueue(context).add(jsonObjectRequest);

    }


    public static void stopRequest(Context context) {
        // getHttpQueue builds the queue on first use, so calling this before any request still
        // creates one.
        if (SGVolleyQueue.getHttpQueue(context) != null) {
            SGVolleyQueue.getHttpQueue(context).cancelAll(context);
        }
    }

}
