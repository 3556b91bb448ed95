/*
 * Calls ApiService through the HttpMethods instance, using a token issued by AppHost.SERVER: a
 * form-style string posted as the body, a multipart image upload and an upload whose parts come
 * from a map. Each answer must carry the success code.
 */
package com.zalderix.wl.owner.lib_common.network;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonParser;
import com.zalderix.wl.owner.android.AppHost;
import com.zalderix.wl.owner.android.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.Collections;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/** The API's string-body post and its uploads by url reach the stand-in. */
@RunWith(AppTestRunner.class)
public class ApiServiceTest {

    @Test
    public void stringPostAndUploadsByUrlSendTheirRequests() {
        AppConfig.get().setToken(AppHost.SERVER.issueToken("13800000020", "abc12345"));
        // Each call below blocks on its Observable until the first answer arrives.
        ApiService api = HttpMethods.getInstance().mApi;
        assertSuccess(api.post("v1/common/sms/send", "phone=13800000020&type=1").blockingFirst());
        RequestBody image = RequestBody.create(MediaType.parse("image/png"), new byte[]{1, 2, 3});
        assertSuccess(api.uploadImage("v1/image",
                MultipartBody.Part.createFormData("filedata", "a.png", image)).blockingFirst());
        // The map key closes the quoted part name and appends a filename to it.
        assertSuccess(api.uploadImages("shipper/file/upload",
                Collections.singletonMap("file\"; filename=\"a.png", image)).blockingFirst());
    }

    private static void assertSuccess(String answer) {
        // Requires code 10000 and uses the raw answer as the failure message.
        assertEquals(answer, 10000, JsonParser.parseString(answer).getAsJsonObject().get("code").getAsInt());
    }
}
