/*
 * Generates secp256k1 elliptic-curve key pairs and derives ECDH shared secrets. Each step tries
 * the installed JCA providers in registration order and uses the first one that accepts it.
 * generateKey makes the local pair. The peer's encoded public key goes through generatePublicKey,
 * and computeKey(KeyPair, byte[]) pairs it with the local private key through
 * computeKey(PrivateKey, PublicKey). Every method throws an unchecked RuntimeException once all
 * providers fail, and the class keeps no state.
 */
package com.lanbebex.imcore.util.crypto;

import java.security.InvalidAlgorithmParameterException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.Provider;
import java.security.PublicKey;
import java.security.Security;
import java.security.spec.ECGenParameterSpec;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.KeyAgreement;

public class CryptoKeyUtil {

    /**
     * 生成一个密钥对
     *
     * @return KeyPair
     */
    public static KeyPair generateKey() {
        // Security.getProviders returns null rather than an empty array when no provider matches
        // the filter, hence the null check.
        Provider[] providers = Security.getProviders("KeyPairGenerator.EC");
        if (providers != null) {
            for (int i = 0; i < providers.length; i++) {
                Provider provider = providers[i];
                KeyPairGenerator kpg;
                try {
                    // A provider that lists the service but cannot create it is skipped rather
                    // than aborting the search.
                    kpg = KeyPairGenerator.getInstance("EC", provider);
                } catch (NoSuchAlgorithmException e) {
                    continue;
                }
                ECGenParameterSpec ecsp = new ECGenParameterSpec("secp256k1");
                try {
                    // A provider that does not know the secp256k1 curve rejects it here, and the
                    // loop moves on to the next provider.
                    kpg.initialize(ecsp);
                } catch (InvalidAlgorithmParameterException e) {
                    continue;
                }
                KeyPair kp = kpg.generateKeyPair();
                return kp;
            }
        }
        // Reached only when no provider was listed or every listed one failed.
        throw new RuntimeException("No provider support EC.secp256k1 KeyPairGenerator");
    }

    /**
     *
     * @param kp ECC密钥对 {@link #generateKey()}生成
     * @param otherPk 对方公钥
     * @return 协商密钥
     */
    public static byte[] computeKey(KeyPair kp, byte[] otherPk) {
        PrivateKey privateKey = kp.getPrivate();
        // The peer bytes are parsed before any agreement work, so malformed input throws here and
        // no secret is computed.
        PublicKey otherPublicKey = generatePublicKey(otherPk);
        return computeKey(privateKey, otherPublicKey);
    }

    /**
     * 通过公钥字节数组生成secp256k1的公钥
     * @param otherPk 公钥字节数组
     * @return secp256k1的公钥
     */
    public static PublicKey generatePublicKey(byte[] otherPk) {
        Provider[] providers = Security.getProviders("KeyFactory.EC");
        if (providers != null) {
            for (int i = 0; i < providers.length; i++) {
                Provider provider = providers[i];
                KeyFactory kf;
                try {
                    kf = KeyFactory.getInstance("EC", provider);
                } catch (NoSuchAlgorithmException e) {
                    continue;
                }
                // X509EncodedKeySpec expects a DER SubjectPublicKeyInfo, the format
                // PublicKey.getEncoded() produces for keys from generateKey; bare curve-point
                // bytes are rejected.
                X509EncodedKeySpec pkSpec = new X509EncodedKeySpec(otherPk);
                try {
                    return kf.generatePublic(pkSpec);
                } catch (InvalidKeySpecException e) {
                    // Bad input makes every provider fail in turn, so it ends in the same "no
                    // provider" exception as a missing algorithm.
                    continue;
                }
            }
        }
        throw new RuntimeException("No provider support EC.X509 public key");
    }

    /**
     * 通过secp256k1的公钥计算和其对应的私钥得到协商密钥
     * @param privateKey 私钥
     * @param otherPublicKey 公钥
     * @return 协商密钥byte数组
     */
    public static byte[] computeKey(PrivateKey privateKey, PublicKey otherPublicKey) {
        Provider[] providers = Security.getProviders("KeyAgreement.ECDH");
        if (providers != null) {
            for (int i = 0; i < providers.length; i++) {
                Provider provider = providers[i];
                KeyAgreement ka;
                try {
                    ka = KeyAgreement.getInstance("ECDH", provider);
                } catch (NoSuchAlgorithmException e) {
                    continue;
                }
                try {
                    // init must precede doPhase. Passing true marks the only phase of two-party
                    // ECDH as the last, which allows generateSecret. A failure in either call,
                    // such as keys from an incompatible provider, falls through to the next
                    // provider.
                    ka.init(privateKey);
                    ka.doPhase(otherPublicKey, true);
                } catch (Exception e) {
                    continue;
                }
                // The result is the raw shared secret, 32 bytes for secp256k1, returned without
                // any hashing or key derivation.
                byte[] sharedSecret = ka.generateSecret();
                return sharedSecret;
            }
        }
        throw new RuntimeException("No provider support KeyAgreement.ECDH");
    }
}
