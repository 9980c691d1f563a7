/*
 * Signs and encrypts request data with an RSA public key that is read from an asset file when the
 * tool is built. sign turns a parameter map into one string through RequestParamUtil, takes its
 * SHA-1 digest and encrypts that digest. encrypt encrypts a raw string directly, with no digest.
 * Both return the cipher bytes as a string made by RSAEncrypt.byteArrayToString.
 */
package com.jc.android.base.data.net.utils;

import android.content.Context;
import android.util.Log;

import com.jc.android.base.data.crypt.Digests;
import com.jc.android.base.data.crypt.RSAEncrypt;

import java.io.InputStream;
import java.util.Map;

public class CryptTool {

    private static final String TAG = CryptTool.class.getSimpleName();

    private RSAEncrypt rsaEncrypt;

    public CryptTool(Context context) {
        rsaEncrypt = new RSAEncrypt();
        // If the key asset cannot be opened or loaded, the exception is only logged and swallowed,
        // so construction does not fail for that reason.
        try {
            InputStream is = context.getAssets().open("jcmp_m_public_key.pem");
            rsaEncrypt.loadPublicKey(is);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "CryptTool: ", e);
        }
    }

    public String sign(Map<String, Object> paramMap) throws Exception{
        // 对参数值做sha1摘要后用公钥加密
        byte[] digest = Digests.sha1(RequestParamUtil.getParamString(paramMap).getBytes());
        byte[] cipher = rsaEncrypt.encrypt(rsaEncrypt.getPublicKey(), digest);
        return RSAEncrypt.byteArrayToString(cipher);
    }

    public String encrypt(String info) throws Exception {
        // String.getBytes uses the platform default charset, so the encrypted bytes depend on it;
        // sign's parameter string is converted the same way.
        byte[] cipherInfo = rsaEncrypt.encrypt(rsaEncrypt.getPublicKey(), info.getBytes());
        return RSAEncrypt.byteArrayToString(cipherInfo);
    }
}
