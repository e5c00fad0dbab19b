// Stand-in for Huawei's HMS SDK (no registry here serves it).
package com.huawei.android.hms.agent.pay;

import com.huawei.hms.support.api.pay.PayResultInfo;

import java.lang.reflect.Field;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;
import java.util.TreeMap;

/** SHA256withRSA signs of pay requests and results; keys in Base64. */
public class PaySignUtil {
    /** The non-null fields but sign, sorted by name, as name=value joined by &. */
    public static String getStringForSign(Object entity) {
        TreeMap<String, Object> fields = new TreeMap<>();
        try {
            for (Field f : entity.getClass().getFields()) {
                Object value = f.get(entity);
                if (value != null && !f.getName().equals("sign")) fields.put(f.getName(), value);
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        StringBuilder content = new StringBuilder();
        fields.forEach((name, value) -> content.append(content.length() > 0 ? "&" : "").append(name).append('=').append(value));
        return content.toString();
    }

    /** null for a bad PKCS#8 key. */
    public static String rsaSign(String content, String privateKey) {
        try {
            Signature s = Signature.getInstance("SHA256withRSA");
            s.initSign(KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(privateKey))));
            s.update(content.getBytes("UTF-8"));
            return Base64.getEncoder().encodeToString(s.sign());
        } catch (Exception e) {
            return null;
        }
    }

    /** false on any error. */
    public static boolean checkSign(PayResultInfo result, String publicKey) {
        try {
            Signature s = Signature.getInstance("SHA256withRSA");
            s.initVerify(KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(publicKey))));
            s.update(getStringForSign(result).getBytes("UTF-8"));
            return s.verify(Base64.getDecoder().decode(result.sign));
        } catch (Exception e) {
            return false;
        }
    }
}
