package com.dorreza.yaoshitiku.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.dorreza.yaoshitiku.http.API;

import java.io.IOException;
import java.util.UUID;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Image captcha. Each load asks the server for a new image under a fresh nonce; the nonce must be
 * sent back with the code read from that image.
 */
public class ImageCodeView extends AppCompatImageView {

    private static final OkHttpClient client = new OkHttpClient();
    private String nonceStr;

    public ImageCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImagePath(String phone) {
        final String nonce = UUID.randomUUID().toString().replace("-", "");
        nonceStr = nonce;
        Request request = new Request.Builder().url(API.IMAGE_CODE + "?mobile=" + phone + "&nonce_str=" + nonce).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                byte[] bytes = response.body().bytes();
                final Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                post(new Runnable() {
                    @Override
                    public void run() {
                        // Only the image of the latest nonce is shown.
                        if (nonce.equals(nonceStr))
                            setImageBitmap(bitmap);
                    }
                });
            }
        });
    }

    public String getNonceStr() {
        return nonceStr;
    }
}
