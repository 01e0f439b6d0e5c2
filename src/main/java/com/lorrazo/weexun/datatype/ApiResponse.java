/*
 * Turns a JSON response body into a plain map and, on success, also writes app update details and
 * the organisation id into shared app state. parseResponse logs the raw JSON and picks a branch: a
 * non-null "result" key supplies the success flag, otherwise a non-null "resultCode" key means
 * failure. buildResultMap then fills the map for that branch. The instance fields and their
 * accessors are a separate holder that neither parse method reads or writes.
 */
package com.lorrazo.weexun.datatype;

import com.lorrazo.app.main.MyApp;
import com.lorrazo.ba.net.UserApp;
import com.lorrazo.weexun.common.ContentUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class ApiResponse implements java.io.Serializable {
    private String token;
    private int userId = 0;
    private int errorCount = 0;
    private String message;
    private int resultState = 1;

    public ApiResponse() {
    }

    /**
     * Returns null when the body has neither a "result" nor a "resultCode" key, and also when
     * buildResultMap fails. A JSONException escapes only when the body is not a JSON object or
     * when getBoolean cannot read "result" as a boolean.
     */
    public static Map parseResponse(String responseBody) throws JSONException {
        JSONObject jsonData = new JSONObject(responseBody);
        Map resultMap = null;
        boolean isSuccess = false;
        UserApp.logInfo(jsonData.toString());
        if (!jsonData.isNull("result")) {
            // A "result" of false still goes to the failure branch, so that response must also
            // carry "resultCode" and "errorMsg".
            isSuccess = jsonData.getBoolean("result");
            resultMap = buildResultMap(jsonData, isSuccess);
        } else if (!jsonData.isNull("resultCode")) {
            resultMap = buildResultMap(jsonData, isSuccess);
        }
        return resultMap;
    }

    /**
     * The success branch returns user fields plus "result"; the failure branch returns only
     * "resultCode" and "errorMsg".
     */
    private static Map buildResultMap(JSONObject jsonData, boolean isSuccess) {
        Map resultMap = null;
        try {
            resultMap = new HashMap();
            if (isSuccess) {
                if (!jsonData.isNull("android_version")) {
                    // These update keys are written to the shared user info map before the
                    // required fields are read, so they stay stored even if a later read fails and
                    // null is returned.
                    MyApp.getInstance().getUserInfoMap().put("ANDROID_VERSION", jsonData.getString("android_version"));
                }

                if (!jsonData.isNull("android_updateUrl")) {
                    MyApp.getInstance().getUserInfoMap().put("ANDROID_UPDATEURL", jsonData.getString("android_updateUrl"));
                }

                if (!jsonData.isNull("android_description")) {
                    MyApp.getInstance().getUserInfoMap().put("ANDROID_UPDATEDESC", jsonData.getString("android_description"));
                }

                // getString and getInt throw when a key is missing, so username, organization, id,
                // isAdmin and orgid are required. Photo falls back to "" and blogCount to 0 when
                // absent.
                String username = jsonData.getString("username");
                String organization = jsonData.getString("organization");
                String photo = !jsonData.isNull("photo") ? jsonData.getString("photo") : "";
                int participateCount = jsonData.has("blogCount") ? jsonData.getInt("blogCount") : 0;

                int userId = jsonData.getInt("id");
                boolean isAdmin = jsonData.getBoolean("isAdmin");

                resultMap.put("orgid", jsonData.getString("orgid"));
                resultMap.put("username", username);
                resultMap.put("organization", organization);
                resultMap.put("photo", photo);
                resultMap.put("blogCount", participateCount);
                resultMap.put("id", userId);
                // This side effect runs before the map is complete, so a later failure would still
                // leave the org id saved.
                ContentUtils.saveOrgId(userId, jsonData.getString("orgid"));
                resultMap.put("isAdmin", isAdmin);
                resultMap.put("result", isSuccess);
            } else {
                resultMap.put("resultCode", jsonData.getString("resultCode"));
                resultMap.put("errorMsg", jsonData.getString("errorMsg"));
            }
            return resultMap;
        } catch (Exception ex) {
            resultMap = null;
            return resultMap;
        }
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getMessage() {
        return message;
    }

    public void setErrorCount(int errorCount) {
        this.errorCount = errorCount;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getErrorCount() {
        return errorCount;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
