/*
 * Encrypts a string with a built-in RSA public key and returns Base64 text. On each call the key
 * text is Base64-decoded into an X.509 spec and turned into a PublicKey. The input's UTF-8 bytes
 * are encrypted in chunks, each with its own doFinal, and the cipher blocks are joined before
 * encoding.
 */
package com.selvibex.ggvoice.util

import com.blankj.utilcode.util.EncodeUtils
import java.io.ByteArrayOutputStream
import java.security.KeyFactory
import java.security.PublicKey
import java.security.spec.X509EncodedKeySpec
import javax.crypto.Cipher

class RsaEncryptUtil {
    val transformation = "RSA/None/PKCS1Padding"
    /**
     * With PKCS#1 v1.5 a block carries at most the key length minus 11 bytes, so 245 matches a
     * 256-byte modulus; a larger chunk would make doFinal fail.
     */
    val ENCRYPT_MAX_SIZE = 245 // 分段大小


    fun getPublicKey(publicKeyString: String): PublicKey {
        val kf = KeyFactory.getInstance("RSA")
        val spec = X509EncodedKeySpec(EncodeUtils.base64Decode(publicKeyString))
        return kf.generatePublic(spec)
    }



    // 公钥加密
    fun encryptByPublicKey(input: String): String {
        val byteData = input.toByteArray()
        val c = Cipher.getInstance(transformation)
        c.init(Cipher.ENCRYPT_MODE, getPublicKey("MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAnP/ikeEvLshRv7nsRTUpMm3cZcP9nVtfFryfhRaF8nM+gyCf2/+Oz76m2FGjjYnkVrsqLA3mpcAqh38tJiARYfrc1gyu7U0/+/ImKCb4/8703su/yiHQAOjr0uzPmwoCU66Vtz9WuGtKXl4QDLou6PR5/LB0iAQ7Ht+KZdOjykq1/qEvbEGAE/DOBn1TIPTGy5GC5xaKkVdY0DFH+8v3La4+MZT7ksdzt/V+CMrEVWUlLg+CZ3OW/aydENpmxEntrDwn9OYaKTUUCSGpXk6M2MDc6ODZTaqJM5autZbsE68FWcG/xwY1v+BUHrgf4xFfEgK+yp/gzR+ACT+vLkZVBwIDAQAB"))
        val baos = ByteArrayOutputStream()

        // 执行分段加密操作
        var offSet = 0
        // A 500-byte input yields chunks of 245, 245 and 10 bytes, giving three cipher blocks; an
        // empty input skips the loop and returns the Base64 of no bytes.
        while (byteData.size - offSet > 0) {
            var cache: ByteArray?
            if (byteData.size - offSet >= ENCRYPT_MAX_SIZE) {
                cache = c.doFinal(byteData, offSet, ENCRYPT_MAX_SIZE)
                offSet += ENCRYPT_MAX_SIZE
            } else {
                cache = c.doFinal(byteData, offSet, byteData.size - offSet)
                offSet = byteData.size
            }

            if (cache!=null){
                baos.write(cache)
            }

        }
        baos.close()


        return  EncodeUtils.base64Encode2String(baos.toByteArray())
    }



}
