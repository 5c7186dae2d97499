/*
 * Posts batches of event JSON to an HTTP endpoint, using a token obtained from a separate token
 * service. makeFasterRequest fetches the token lazily on first use and sends the batch as a
 * form-encoded POST. If the server answers 500, it fetches a new token and retries once. The token
 * lives in an instance field, so a new instance, such as the one the service creates for each run,
 * starts without one.
 */
package com.dorrotor.dzeventscollector;

import android.util.Log;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONObject;

public class DZWebDataSync{

    /**
     * The ofa.dz.token.url system property can override this.
     */
    private static String tokenGetUrl=System.getProperty("ofa.dz.token.url", "https://api.token-service.example/WMService/api/v1/security/getToken/YOUR_SOURCE_SYSTEM_ID");
    private String token=null;
    private void generateToken(){
        HttpURLConnection conn = null;
        BufferedReader bufferedReader = null;
        try {
            URL url = new URL(tokenGetUrl);
            conn = (HttpURLConnection) url.openConnection();
            conn.setReadTimeout(10000 /*milliseconds*/);
            conn.setConnectTimeout(15000 /* milliseconds */);
            conn.setDoInput(true);
            conn.setDoOutput(false);
            conn.setRequestProperty("appversion","1");
            conn.setRequestProperty("sourceSystemId","YOUR_SOURCE_SYSTEM_ID");
            conn.setRequestProperty("Content-Type", "application/json");
            conn.setRequestMethod("GET");
            conn.connect();
            int code = conn.getResponseCode();
            Log.d("GET_TOKEN","Get Token Response Code "+code);
            InputStream input = conn.getInputStream();
            bufferedReader = new BufferedReader(new InputStreamReader(input));
            String s = null;
            // Only the first line of the response is parsed; its responseObject value,
            // URL-decoded, becomes the token.
            s = bufferedReader.readLine();
            String jwtToken = new JSONObject(s).get("responseObject").toString();
            token = URLDecoder.decode(jwtToken, "utf-8");
        }
        catch(Exception e){
            e.printStackTrace();
            System.out.println("Exception message : "+e.getMessage());
        }
        finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException ignored) {
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private int makeFasterRequestExec(String path, String data, String dataTypeName, String version) throws IOException {
        String urlParameters  = "";
        try{
            URL url = new URL(path);
            JSONArray jsonArr = new JSONArray(data);
            // An empty array sends nothing and returns -1.
            if (jsonArr.length() > 0) {

                // Only data is URL-encoded; dataTypeName and version are appended as they are.
                urlParameters = "data=" + URLEncoder.encode(data, "UTF-8") + "&dataTypeName=" + dataTypeName + "&version=" + version;
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setRequestProperty("sourceSystemId","YOUR_SOURCE_SYSTEM_ID");
                conn.setRequestProperty("tokenKey",token);
                conn.setReadTimeout(10000 /*milliseconds*/);
                conn.setConnectTimeout(15000 /* milliseconds */);
                conn.setDoInput(true);
                conn.setDoOutput(true);
                conn.setUseCaches(false);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf8");
                conn.setRequestMethod("POST");
                OutputStream os = conn.getOutputStream();
                os.write(urlParameters.getBytes());
                os.close();
                conn.connect();
                // getResponseCode waits for the server's reply and returns the HTTP status, for
                // example 200 on success.
                int code = conn.getResponseCode();
                return code;
            }else{
                return -1;
            }
        }catch(Exception e){
            return -1;
        }
    }

    public int makeFasterRequest(String path, String data,String dataTypeName,String version) throws IOException {

        if( token==null ){
            generateToken();
        }
        int returnCode=makeFasterRequestExec(path,data,dataTypeName,version);
        // Only a 500 triggers a second token fetch; other statuses and -1 are returned as they
        // are.
        if( returnCode ==500 ){
            // token may have expired: refresh it and retry once
            generateToken();
            returnCode=makeFasterRequestExec(path,data,dataTypeName,version);
        }
        return returnCode;
    }

    public String read(InputStream inputStream) throws IOException {
        int bytesRead = 0;
        byte[] buffer = new byte[16];
        StringBuilder sb = new StringBuilder();
        ByteArrayOutputStream byteHolder = new ByteArrayOutputStream();
        // Collects the whole stream in 16-byte reads until the end of the stream, then decodes it
        // with the platform default charset and closes the stream.
        while ((bytesRead = inputStream.read(buffer)) != -1) {
            byteHolder.write(buffer, 0, bytesRead);
        }
        sb.append(new String(byteHolder.toByteArray()));
        inputStream.close();
        String retStr = sb.toString();
        if (null != retStr) {
            sb.delete(0, sb.length());
        }
        return retStr;
    }
}
