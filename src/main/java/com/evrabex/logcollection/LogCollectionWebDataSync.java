/*
 * Sends a JSON array to an HTTP endpoint as a form-encoded POST and authenticates it with a token
 * fetched by a GET from a configurable URL. makeFasterRequest fetches the token only when the
 * shared token field is null, then calls makeFasterRequestExec. On a 500 response it fetches a new
 * token and posts once more. generateToken parses the first line of the token response as JSON,
 * takes its "responseObject" value and URL-decodes it into the token field. makeFasterRequestExec
 * returns the HTTP status, or -1 for an empty array or any exception; read is a separate helper
 * that drains a stream into a string.
 */
package com.evrabex.logcollection;

import com.evrabex.util.AppLog;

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

public class LogCollectionWebDataSync {

    /**
     * Read once at class load from the system property "ofa.log.token.url", falling back to the
     * literal default when the property is unset.
     */
    private static String tokenGetUrl = System.getProperty("ofa.log.token.url", "https://wm.example/WMService/api/v1/security/getToken/SOURCE_SYSTEM_ID");

    /**
     * Written only by generateToken and sent as the tokenKey header; it stays null until a fetch
     * succeeds and keeps its old value if a fetch throws before assigning it.
     */
    private String token=null;
    /**
     * Appends "\n" after every line, so the input "a\r\nb" comes back as "a\nb\n". An IOException
     * mid-read is printed and the text read so far is returned, and the stream is closed in both
     * cases.
     */
    private static String convertStreamToString(java.io.InputStream is) {
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        StringBuilder sb = new StringBuilder();
        String line = null;
        try {
            while ((line = reader.readLine()) != null) {
                sb.append(line + "\n");
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return sb.toString();
    }

    /**
     * Every exception is printed and swallowed, so callers only see a failure as the token field
     * staying unchanged.
     */
    private void generateToken()
    {
            HttpURLConnection conn = null;
            try {
                URL url = new URL(tokenGetUrl);

                conn = (HttpURLConnection) url.openConnection();
                // set the timeouts
                conn.setReadTimeout(10000 /* milliseconds */);
                conn.setConnectTimeout(15000 /* milliseconds */);

                // specify to be able to read the response
                conn.setDoInput(true);

                conn.setDoOutput(false);

                // specify the request method
                conn.setRequestMethod("GET");
                // establish a connection to the server
                conn.connect();

                // The code is only logged; for statuses of 400 and above getInputStream below
                // throws, which ends in the catch block.
                int mResponseCode = conn.getResponseCode();
                AppLog.d("GET_TOKEN", "Get Token Response Code "+mResponseCode);

                InputStream inputStream = null;
                inputStream = conn.getInputStream();

                String line;
                try (BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream))) {
                    // Only the first line is parsed, so the token response must hold its JSON
                    // object on one line.
                    line = bufferedReader.readLine();
                }

                JSONObject jObject = new JSONObject(line);
                token =  jObject.get("responseObject").toString();

                // The stored token is the decoded form, so "a%2Bb" is kept as "a+b".
                token = URLDecoder.decode(token, "utf-8");

            }catch(Exception e)
            {
                e.printStackTrace();
                System.out.println("Exception message : "+e.getMessage());
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
    }

    /**
     * Building the JSONArray validates data first: malformed JSON throws and yields -1, and "[]"
     * skips the request and also returns -1.
     */
    private int makeFasterRequestExec(String path, String data, String dataTypeName, String version) throws IOException {
        try {
            String urlParameters;
            URL url = new URL(path);
            JSONArray jsonArr = new JSONArray(data);
            if(jsonArr.length() > 0) {
                // Only data is URL-encoded; dataTypeName and version are appended as given.
                urlParameters = "data="+ URLEncoder.encode(data, "UTF-8") +
                        "&dataTypeName="+ dataTypeName +
                        "&version=" + version;
                System.out.println("makeFasterRequestExec data : "+data);
                System.out.println("makeFasterRequestExec urlParameters : "+urlParameters);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setRequestProperty("sourceSystemId", "SOURCE_SYSTEM_ID");
                conn.setRequestProperty("tokenKey", token);
                // set the timeouts
                conn.setReadTimeout(10000 /* milliseconds */);
                conn.setConnectTimeout(15000 /* milliseconds */);
                // specify to be able to read the response
                conn.setDoInput(true);
                // allow writing the request body
                conn.setDoOutput(true);
                conn.setUseCaches (false);
                conn.setRequestProperty("Content-Type","application/x-www-form-urlencoded; charset=utf8");

                // specify the request method
                conn.setRequestMethod("POST");
                // getOutputStream opens the connection and the body is written here, so the later
                // connect() call has no further effect.
                OutputStream os = conn.getOutputStream();
                os.write(urlParameters.getBytes ());
                os.close();
                conn.connect();
                int responseCode = conn.getResponseCode();
                System.out.println("ResponseCode : "+responseCode);
                // Statuses of 400 and above put their body on the error stream, which may be null;
                // the body is only printed, never returned.
                InputStream body = responseCode >= 400 ? conn.getErrorStream() : conn.getInputStream();
                System.out.println("Response : "+(body == null ? "" : convertStreamToString(body)));
                return responseCode;
            }
        }catch (Exception e)
        {
            e.printStackTrace();
        }
        return -1;
    }

    public int makeFasterRequest(String path, String data, String dataTypeName, String version) throws IOException {
        // A token fetched once is reused on every later call until a 500 forces a refresh; codes
        // such as 401 or -1 are returned without a retry.
        if(token == null)
        {
            generateToken();
        }
        int returnCode = makeFasterRequestExec(path, data, dataTypeName, version);
        // on a server error, refresh the token and send once more
        if(returnCode == 500)
        {
            generateToken();
            returnCode = makeFasterRequestExec(path, data, dataTypeName, version);
        }
        // When a retry was sent, its code is returned.
        return returnCode;
    }

    /**
     * Copies the stream 16 bytes at a time until read returns -1, closes it, then decodes all
     * bytes at once with the platform default charset.
     */
    public String read(InputStream inputStream) throws IOException {
        byte[] temp = new byte[16];
        StringBuilder sb1= new StringBuilder();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        while (true) {
            int len = inputStream.read(temp);
            if (len == -1)
                break;
            bytes.write(temp, 0, len);
        }
        inputStream.close();
        sb1.append(bytes.toString());

        String s=sb1.toString();
        sb1.delete (0, sb1.length());
        return s;
    }
}
