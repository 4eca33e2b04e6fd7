package com.jetbrains.certchain;

import com.jetbrains.certchain.model.CertificateBundle;
import com.jetbrains.certchain.model.CertificateInfo;
import com.jetbrains.certchain.model.CryptoUtil;
import com.jetbrains.certchain.model.crypto.rsa.key.spec.RsaKeyParams;
import com.shared.util.lang.Condition;
import com.jetbrains.codeWithMe.model.ReflectionHelper;

import java.io.ByteArrayInputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigInteger;
import java.security.PublicKey;
import java.security.Signature;
import java.security.cert.CRL;
import java.security.cert.CertPath;
import java.security.cert.CertPathValidatorResult;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.CollectionCertStoreParameters;
import java.security.cert.PKIXBuilderParameters;
import java.security.cert.TrustAnchor;
import java.security.cert.X509CertSelector;
import java.security.cert.X509Certificate;
import java.security.interfaces.RSAPublicKey;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.function.Supplier;

import org.jetbrains.annotations.NotNull;

public class CertificateChainVerifier {

    private final CertificateBundle certificateData;

    private static boolean validationEnabled;
    private static final String[] encodedStrings;
    private static final String[] decodedStrings;

    public CertificateChainVerifier(CertificateBundle certificateData) {
        this.certificateData = certificateData;
    }

    /**
     * Builds and validates the certificate path of the given certificate against the bundled trust anchor,
     * checks the signatures along the chain and the bundled revocation lists.
     *
     * @param data  the certificate as serialized bytes
     * @param extra further serialized certificates offered to the path builder
     * @return the information built from the verified certificate
     */
    @NotNull
    public final Object verifyChain(byte[] data, Collection extra, boolean keepParameterDefaults, long k) throws Exception {
        try {
            long anchorKey = k ^ 0x310b2558b113L;
            long bundleKey = k ^ 0x28284e26cc9bL;
            long paramsKey = k ^ 0x3125a6ffa70dL;
            int paramsHigh = (int) (paramsKey >>> 48);
            int paramsMid = (int) (paramsKey << 16 >>> 48);
            int paramsLow = (int) (paramsKey << 32 >>> 32);
            long verifyKey = k ^ 0x73cb38fa405fL;
            int verifyHigh = (int) (verifyKey >>> 48);
            int verifyMid = (int) (verifyKey << 16 >>> 48);
            int verifyLow = (int) (verifyKey << 32 >>> 32);

            Object[] factoryArgs = ReflectionHelper.args(decodeString(-1008845790 - -13745, -1008845790 - 10115, (int) k));
            Method factoryMethod = ReflectionHelper.method(1187215664596913939L, k);
            CertificateFactory factory;
            try { factory = (CertificateFactory) factoryMethod.invoke(null, factoryArgs); }
            catch (InvocationTargetException e) { throw e.getTargetException(); }

            Object[] crlArgs = ReflectionHelper.args(new ByteArrayInputStream((byte[]) certificateData.crlData));
            Method crlMethod = ReflectionHelper.method(1186214501824663197L, k);
            Collection crls;
            try { crls = (Collection) crlMethod.invoke(factory, crlArgs); }
            catch (InvocationTargetException e) { throw e.getTargetException(); }

            Object[] certificateArgs = ReflectionHelper.args(new ByteArrayInputStream(data));
            Method certificateMethod = ReflectionHelper.method(1187154209668956248L, k);
            Object parsed;
            try { parsed = certificateMethod.invoke(factory, certificateArgs); }
            catch (InvocationTargetException e) { throw e.getTargetException(); }
            X509Certificate certificate = (X509Certificate) parsed;

            boolean normalMode = isValidationDisabled();
            Set certificates = new HashSet<>();
            certificates.add(certificate);
            boolean verified = false;
            int failIndex = 0;
            try {
                X509Certificate trustAnchor = (X509Certificate) loadTrustAnchor(anchorKey);
                X509CertSelector selector = new X509CertSelector();
                Object[] selectorArgs = ReflectionHelper.args(certificate);
                Method selectorMethod = ReflectionHelper.method(1186198172083449601L, k);
                try { selectorMethod.invoke(selector, selectorArgs); }
                catch (InvocationTargetException e) { throw e.getTargetException(); }
                PKIXBuilderParameters parameters = new PKIXBuilderParameters(
                        Collections.singleton(new TrustAnchor(trustAnchor, null)), selector);

                if (normalMode) {
                    Object[] flagArgs = ReflectionHelper.args(false);
                    Method flagMethod = ReflectionHelper.method(1186373406945270072L, k);
                    try { flagMethod.invoke(parameters, flagArgs); }
                    catch (InvocationTargetException e) { throw e.getTargetException(); }
                }
                // Unless the defaults are kept, a value read from the certificate is applied to the parameters
                if (!normalMode || !keepParameterDefaults) {
                    Object[] readArgs = ReflectionHelper.noArgs();
                    Method readMethod = ReflectionHelper.method(1186290798075213996L, k);
                    Object value;
                    try { value = readMethod.invoke(certificate, readArgs); }
                    catch (InvocationTargetException e) { throw e.getTargetException(); }
                    Object[] applyArgs = ReflectionHelper.args(value);
                    Method applyMethod = ReflectionHelper.method(1186533584396725878L, k);
                    try { applyMethod.invoke(parameters, applyArgs); }
                    catch (InvocationTargetException e) { throw e.getTargetException(); }
                }

                boolean addStore = true;
                Iterator iterator = extra.iterator();
                while (iterator.hasNext()) {
                    byte[] bytes = (byte[]) iterator.next();
                    Object[] extraArgs = ReflectionHelper.args(new ByteArrayInputStream(bytes));
                    Method extraMethod = ReflectionHelper.method(1187154209668956248L, k);
                    Certificate extraCertificate;
                    try { extraCertificate = (Certificate) extraMethod.invoke(factory, extraArgs); }
                    catch (InvocationTargetException e) { throw e.getTargetException(); }
                    certificates.add(extraCertificate);
                    if (!normalMode) {
                        addStore = false;
                        break;
                    }
                }
                if (addStore) {
                    Object[] storeArgs = ReflectionHelper.args(decodeString(-1008845790 - -13742, 1008845790 + 7210, (int) k),
                            new CollectionCertStoreParameters(certificates));
                    Method storeMethod = ReflectionHelper.method(1186431859656512922L, k);
                    Object store;
                    try { store = storeMethod.invoke(null, storeArgs); }
                    catch (InvocationTargetException e) { throw e.getTargetException(); }
                    Object[] addStoreArgs = ReflectionHelper.args(store);
                    Method addStoreMethod = ReflectionHelper.method(1186682902603019178L, k);
                    try { addStoreMethod.invoke(parameters, addStoreArgs); }
                    catch (InvocationTargetException e) { throw e.getTargetException(); }
                }

                Object[] builderArgs = ReflectionHelper.args(decodeString(-1008845790 - -13743, 1008845790 + 11333, (int) k));
                Method builderMethod = ReflectionHelper.method(1186587119015261687L, k);
                Object builder;
                try { builder = builderMethod.invoke(null, builderArgs); }
                catch (InvocationTargetException e) { throw e.getTargetException(); }
                Object[] buildArgs = ReflectionHelper.args(parameters);
                Method buildMethod = ReflectionHelper.method(1185647765485058164L, k);
                Object buildResult;
                try { buildResult = buildMethod.invoke(builder, buildArgs); }
                catch (InvocationTargetException e) { throw e.getTargetException(); }
                Object[] pathArgs = ReflectionHelper.noArgs();
                Method pathMethod = ReflectionHelper.method(1185611648170001175L, k);
                CertPath path;
                try { path = (CertPath) pathMethod.invoke(buildResult, pathArgs); }
                catch (InvocationTargetException e) { throw e.getTargetException(); }

                if (path != null) {
                    Object[] validatorArgs = ReflectionHelper.args(decodeString(-1008845790 - -13748, -1008845790 - -5750, (int) k));
                    Method validatorMethod = ReflectionHelper.method(1185829696847824649L, k);
                    Object validator;
                    try { validator = validatorMethod.invoke(null, validatorArgs); }
                    catch (InvocationTargetException e) { throw e.getTargetException(); }
                    Object[] validateArgs = ReflectionHelper.args(path, parameters);
                    Method validateMethod = ReflectionHelper.method(1185763201992025872L, k);
                    try { verified = (CertPathValidatorResult) validateMethod.invoke(validator, validateArgs) != null; }
                    catch (InvocationTargetException e) { throw e.getTargetException(); }

                    Object[] chainArgs = ReflectionHelper.noArgs();
                    Method chainMethod = ReflectionHelper.method(1185964337504577239L, k);
                    List chain;
                    try { chain = (List) chainMethod.invoke(path, chainArgs); }
                    catch (InvocationTargetException e) { throw e.getTargetException(); }

                    if (!normalMode || chain != null) {
                        if (!chain.isEmpty()) {
                            List fullChain = new ArrayList<>(chain);
                            fullChain.add(trustAnchor);
                            X509Certificate previous = null;
                            Iterator chainIterator = fullChain.iterator();
                            // Each certificate must be signed by the key of the one after it
                            do {
                                if (!chainIterator.hasNext()) {
                                    break;
                                }
                                Certificate next = (Certificate) chainIterator.next();
                                X509Certificate current = X509Certificate.class.cast(next);
                                if (!normalMode) {
                                    break;
                                }
                                if (previous == null) {
                                    previous = current;
                                    continue;
                                }
                                PublicKey publicKey = current.getPublicKey();
                                Object[] algorithmArgs = ReflectionHelper.noArgs();
                                Method algorithmMethod = ReflectionHelper.method(1185890515066916772L, k);
                                String algorithm;
                                try { algorithm = (String) algorithmMethod.invoke(previous, algorithmArgs); }
                                catch (InvocationTargetException e) { throw e.getTargetException(); }
                                CertificateBundle bundle = CryptoUtil.bundleForAlgorithm(algorithm, bundleKey);
                                if (bundle != null && publicKey instanceof RSAPublicKey) {
                                    RsaKeyParams keyParams = new RsaKeyParams((char) paramsHigh, false,
                                            (short) paramsMid, paramsLow,
                                            RSAPublicKey.class.cast(publicKey).getModulus(),
                                            RSAPublicKey.class.cast(publicKey).getPublicExponent());
                                    Object[] signedArgs = ReflectionHelper.noArgs();
                                    Method signedMethod = ReflectionHelper.method(1186090942011999359L, k);
                                    byte[] signedData;
                                    try { signedData = (byte[]) signedMethod.invoke(previous, signedArgs); }
                                    catch (InvocationTargetException e) { throw e.getTargetException(); }
                                    Object[] signatureArgs = ReflectionHelper.noArgs();
                                    Method signatureMethod = ReflectionHelper.method(1186026834068896703L, k);
                                    byte[] signatureBytes;
                                    try { signatureBytes = (byte[]) signatureMethod.invoke(previous, signatureArgs); }
                                    catch (InvocationTargetException e) { throw e.getTargetException(); }
                                    verified = CryptoUtil.verify((char) verifyHigh, bundle, (short) verifyMid, verifyLow,
                                            keyParams, signedData, signatureBytes);
                                } else {
                                    Signature signature = Signature.getInstance(algorithm);
                                    Object[] initArgs = ReflectionHelper.args(publicKey);
                                    Method initMethod = ReflectionHelper.method(1185099363281075318L, k);
                                    try { initMethod.invoke(signature, initArgs); }
                                    catch (InvocationTargetException e) { throw e.getTargetException(); }
                                    Object[] signedArgs = ReflectionHelper.noArgs();
                                    Method signedMethod = ReflectionHelper.method(1186090942011999359L, k);
                                    byte[] signedData;
                                    try { signedData = (byte[]) signedMethod.invoke(previous, signedArgs); }
                                    catch (InvocationTargetException e) { throw e.getTargetException(); }
                                    signature.update(signedData);
                                    Object[] signatureArgs = ReflectionHelper.noArgs();
                                    Method signatureMethod = ReflectionHelper.method(1186026834068896703L, k);
                                    byte[] signatureBytes;
                                    try { signatureBytes = (byte[]) signatureMethod.invoke(previous, signatureArgs); }
                                    catch (InvocationTargetException e) { throw e.getTargetException(); }
                                    verified = signature.verify(signatureBytes);
                                }
                                if (verified && publicKey instanceof RSAPublicKey) {
                                    boolean keyAccepted = createPrimalityTest(
                                            RSAPublicKey.class.cast(publicKey).getPublicExponent(),
                                            RSAPublicKey.class.cast(publicKey).getModulus()).get();
                                    if (!keyAccepted) {
                                        verified = false;
                                        failIndex = 1;
                                    }
                                }
                                if (!verified) {
                                    break;
                                }
                                previous = current;
                            } while (normalMode);
                        }
                    }
                }
            } catch (Exception e) {
                verified = false;
                failIndex = 2;
            }
            if (!verified) {
                String cause = failIndex > 0
                        ? decodeString(-1008845790 - -13749, 1008845790 - 14132, (int) k) + failIndex + ""
                        : "";
                throw new CertChainValidationException(this,
                        decodeString(-1008845790 - -13746, -1008845790 - -16995, (int) k) + cause);
            }

            Iterator crlIterator = crls.iterator();
            crlLoop:
            while (true) {
                boolean hasNext = crlIterator.hasNext();
                checkLoop:
                while (hasNext) {
                    CRL crl = (CRL) crlIterator.next();
                    for (Certificate checked : (Set<Certificate>) certificates) {
                        Object[] revokedArgs = ReflectionHelper.args(checked);
                        Method revokedMethod = ReflectionHelper.method(1185041145838032709L, k);
                        try { hasNext = (Boolean) revokedMethod.invoke(crl, revokedArgs); }
                        catch (InvocationTargetException e) { throw e.getTargetException(); }
                        if (!normalMode) {
                            continue checkLoop;
                        }
                        if (hasNext) {
                            throw new RevokedCertificateException(this,
                                    decodeString(-1008845790 - -13747, -1008845790 - 14828, (int) k));
                        }
                    }
                    if (normalMode) {
                        continue crlLoop;
                    }
                    break;
                }
                CertificateInfo info = CertificateInfo.fromCertificate(certificate);
                if (Condition.current() == null) {
                    return info;
                }
                setValidationEnabled(!normalMode);
                return info;
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    @NotNull
    protected Object loadTrustAnchor(long k) throws Exception {
        try {
            Object[] factoryArgs = ReflectionHelper.args(decodeString(-427419270 - -(char) -22713, -427419270 - -(char) -24756, (int) k));
            Method factoryMethod = ReflectionHelper.method(-6815380753186243072L, k);
            Object factory;
            try { factory = factoryMethod.invoke(null, factoryArgs); }
            catch (InvocationTargetException e) { throw e.getTargetException(); }
            Object[] certificateArgs = ReflectionHelper.args(new ByteArrayInputStream((byte[]) certificateData.trustAnchorData));
            Method certificateMethod = ReflectionHelper.method(-6815442130812194485L, k);
            try { return (Certificate) certificateMethod.invoke(factory, certificateArgs); }
            catch (InvocationTargetException e) { throw e.getTargetException(); }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    private static Supplier<Boolean> createPrimalityTest(BigInteger exponent, BigInteger modulus) {
        return () -> {
            try {
                long k = 71841450478726L;
                long powerKey = k ^ 0x3587549c4801L;
                boolean normalMode = isValidationDisabled();
                Object[] lengthArgs = ReflectionHelper.noArgs();
                Method lengthMethod = ReflectionHelper.method(-3744527102839466354L, k);
                int bitLength;
                try { bitLength = (Integer) lengthMethod.invoke(modulus, lengthArgs); }
                catch (InvocationTargetException e) { throw e.getTargetException(); }
                BigInteger candidate = new BigInteger(Math.max(bitLength >> 1, 128), new Random());

                Object[] firstArgs = ReflectionHelper.args(candidate);
                Method firstMethod = ReflectionHelper.method(-3744536527319575434L, k);
                Object first;
                try { first = firstMethod.invoke(modulus, firstArgs); }
                catch (InvocationTargetException e) { throw e.getTargetException(); }
                Object[] secondArgs = ReflectionHelper.args(modulus);
                Method secondMethod = ReflectionHelper.method(-3743838222647127210L, k);
                Object second;
                try { second = secondMethod.invoke(first, secondArgs); }
                catch (InvocationTargetException e) { throw e.getTargetException(); }
                Object[] checkArgs = ReflectionHelper.args(second);
                Method checkMethod = ReflectionHelper.method(-3743977084578726769L, k);
                boolean passed;
                try { passed = (Boolean) checkMethod.invoke(candidate, checkArgs); }
                catch (InvocationTargetException e) { throw e.getTargetException(); }

                if (normalMode && passed) {
                    Object[] powerArgs = ReflectionHelper.args(exponent, modulus);
                    Method powerMethod = ReflectionHelper.method(-3744391153941503858L, k);
                    Object power;
                    try { power = powerMethod.invoke(candidate, powerArgs); }
                    catch (InvocationTargetException e) { throw e.getTargetException(); }
                    Object[] compareArgs = ReflectionHelper.args(modularPow(candidate, exponent, powerKey, modulus));
                    Method compareMethod = ReflectionHelper.method(-3743977084578726769L, k);
                    try { passed = (Boolean) compareMethod.invoke(power, compareArgs); }
                    catch (InvocationTargetException e) { throw e.getTargetException(); }
                }
                return passed;
            } catch (Throwable undeclared$) {
                throw rethrow$(undeclared$);
            }
        };
    }

    private static Object modularPow(BigInteger base, BigInteger exponent, long k, BigInteger modulus) {
        try {
            boolean enabled = isValidationEnabled();
            BigInteger result = (BigInteger) ReflectionHelper.field(-8931764469230387481L, k).get(null);
            if (!enabled) {
                Object[] matchArgs = ReflectionHelper.args(modulus);
                Method matchMethod = ReflectionHelper.method(-8931890221094062962L, k);
                boolean matches;
                try { matches = (Boolean) matchMethod.invoke(result, matchArgs); }
                catch (InvocationTargetException e) { throw e.getTargetException(); }
                if (matches) {
                    return (BigInteger) ReflectionHelper.field(-8932250627276432603L, k).get(null);
                }
                result = (BigInteger) ReflectionHelper.field(-8931764469230387481L, k).get(null);
            }
            Object[] reduceArgs = ReflectionHelper.args(modulus);
            Method reduceMethod = ReflectionHelper.method(-8932323063886062761L, k);
            BigInteger square;
            try { square = (BigInteger) reduceMethod.invoke(base, reduceArgs); }
            catch (InvocationTargetException e) { throw e.getTargetException(); }
            do {
                Object[] limitArgs = ReflectionHelper.args(ReflectionHelper.field(-8932250627276432603L, k).get(null));
                Method limitMethod = ReflectionHelper.method(-8932080883147425147L, k);
                int comparison;
                try { comparison = (Integer) limitMethod.invoke(exponent, limitArgs); }
                catch (InvocationTargetException e) { throw e.getTargetException(); }
                if (comparison <= 0) {
                    break;
                }
                if (enabled) {
                    return exponent;
                }
                Object[] testArgs = ReflectionHelper.args(0);
                Method testMethod = ReflectionHelper.method(-8932151203664156835L, k);
                boolean flag;
                try { flag = (Boolean) testMethod.invoke(exponent, testArgs); }
                catch (InvocationTargetException e) { throw e.getTargetException(); }
                if (flag) {
                    Object[] productArgs = ReflectionHelper.args(square);
                    Method productMethod = ReflectionHelper.method(-8932511472298377795L, k);
                    Object product;
                    try { product = productMethod.invoke(result, productArgs); }
                    catch (InvocationTargetException e) { throw e.getTargetException(); }
                    Object[] modArgs = ReflectionHelper.args(modulus);
                    Method modMethod = ReflectionHelper.method(-8932323063886062761L, k);
                    try { result = (BigInteger) modMethod.invoke(product, modArgs); }
                    catch (InvocationTargetException e) { throw e.getTargetException(); }
                }
                Object[] stepArgs = ReflectionHelper.args(1);
                Method stepMethod = ReflectionHelper.method(-8932600453522055670L, k);
                try { exponent = (BigInteger) stepMethod.invoke(exponent, stepArgs); }
                catch (InvocationTargetException e) { throw e.getTargetException(); }
                Object[] squareArgs = ReflectionHelper.args(square);
                Method squareMethod = ReflectionHelper.method(-8932511472298377795L, k);
                Object squared;
                try { squared = squareMethod.invoke(square, squareArgs); }
                catch (InvocationTargetException e) { throw e.getTargetException(); }
                Object[] squareModArgs = ReflectionHelper.args(modulus);
                Method squareModMethod = ReflectionHelper.method(-8932323063886062761L, k);
                try { square = (BigInteger) squareModMethod.invoke(squared, squareModArgs); }
                catch (InvocationTargetException e) { throw e.getTargetException(); }
            } while (!enabled);
            return result;
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    public static void setValidationEnabled(boolean value) {
        validationEnabled = value;
    }

    public static boolean isValidationEnabled() {
        return validationEnabled;
    }

    public static boolean isValidationDisabled() {
        return !isValidationEnabled();
    }

    private static String decodeString(int id, int seed, int key) {
        int index = (id ^ key ^ 0x612C) & 0xFFFF;
        if (decodedStrings[index] != null)
            return decodedStrings[index];
        char[] chars = encodedStrings[index].toCharArray();
        int selector = chars[0] & 0xFF;
        int shift = 0;
        switch (selector) { case 0:
            shift = 220;
            break;
          case 1:
            shift = 252;
            break;
          case 2:
            shift = 200;
            break;
          case 3:
            shift = 54;
            break;
          case 4:
            shift = 178;
            break;
          case 5:
            shift = 254;
            break;
          case 6:
            shift = 148;
            break;
          case 7:
            shift = 168;
            break;
          case 8:
            shift = 188;
            break;
          case 9:
            shift = 16;
            break;
          case 10:
            shift = 182;
            break;
          case 11:
            shift = 45;
            break;
          case 12:
            shift = 167;
            break;
          case 13:
            shift = 141;
            break;
          case 14:
            shift = 25;
            break;
          case 15:
            shift = 118;
            break;
          case 16:
            shift = 50;
            break;
          case 17:
            shift = 239;
            break;
          case 18:
            shift = 171;
            break;
          case 19:
            shift = 1;
            break;
          case 20:
            shift = 215;
            break;
          case 21:
            shift = 70;
            break;
          case 22:
            shift = 177;
            break;
          case 23:
            shift = 232;
            break;
          case 24:
            shift = 210;
            break;
          case 25:
            shift = 126;
            break;
          case 26:
            shift = 111;
            break;
          case 27:
            shift = 24;
            break;
          case 28:
            shift = 113;
            break;
          case 29:
            shift = 0;
            break;
          case 30:
            shift = 85;
            break;
          case 31:
            shift = 163;
            break;
          case 32:
            shift = 12;
            break;
          case 33:
            shift = 65;
            break;
          case 34:
            shift = 152;
            break;
          case 35:
            shift = 147;
            break;
          case 36:
            shift = 92;
            break;
          case 37:
            shift = 119;
            break;
          case 38:
            shift = 86;
            break;
          case 39:
            shift = 197;
            break;
          case 40:
            shift = 131;
            break;
          case 41:
            shift = 204;
            break;
          case 42:
            shift = 184;
            break;
          case 43:
            shift = 208;
            break;
          case 44:
            shift = 7;
            break;
          case 45:
            shift = 108;
            break;
          case 46:
            shift = 183;
            break;
          case 47:
            shift = 47;
            break;
          case 48:
            shift = 128;
            break;
          case 49:
            shift = 32;
            break;
          case 50:
            shift = 77;
            break;
          case 51:
            shift = 246;
            break;
          case 52:
            shift = 99;
            break;
          case 53:
            shift = 102;
            break;
          case 54:
            shift = 23;
            break;
          case 55:
            shift = 97;
            break;
          case 56:
            shift = 201;
            break;
          case 57:
            shift = 245;
            break;
          case 58:
            shift = 43;
            break;
          case 59:
            shift = 133;
            break;
          case 60:
            shift = 42;
            break;
          case 61:
            shift = 145;
            break;
          case 62:
            shift = 105;
            break;
          case 63:
            shift = 40;
            break;
          case 64:
            shift = 137;
            break;
          case 65:
            shift = 156;
            break;
          case 66:
            shift = 151;
            break;
          case 67:
            shift = 202;
            break;
          case 68:
            shift = 15;
            break;
          case 69:
            shift = 132;
            break;
          case 70:
            shift = 227;
            break;
          case 71:
            shift = 169;
            break;
          case 72:
            shift = 6;
            break;
          case 73:
            shift = 17;
            break;
          case 74:
            shift = 61;
            break;
          case 75:
            shift = 213;
            break;
          case 76:
            shift = 253;
            break;
          case 77:
            shift = 242;
            break;
          case 78:
            shift = 221;
            break;
          case 79:
            shift = 33;
            break;
          case 80:
            shift = 13;
            break;
          case 81:
            shift = 207;
            break;
          case 82:
            shift = 5;
            break;
          case 83:
            shift = 44;
            break;
          case 84:
            shift = 46;
            break;
          case 85:
            shift = 84;
            break;
          case 86:
            shift = 218;
            break;
          case 87:
            shift = 173;
            break;
          case 88:
            shift = 112;
            break;
          case 89:
            shift = 88;
            break;
          case 90:
            shift = 214;
            break;
          case 91:
            shift = 124;
            break;
          case 92:
            shift = 30;
            break;
          case 93:
            shift = 38;
            break;
          case 94:
            shift = 186;
            break;
          case 95:
            shift = 3;
            break;
          case 96:
            shift = 244;
            break;
          case 97:
            shift = 36;
            break;
          case 98:
            shift = 229;
            break;
          case 99:
            shift = 233;
            break;
          case 100:
            shift = 162;
            break;
          case 101:
            shift = 136;
            break;
          case 102:
            shift = 57;
            break;
          case 103:
            shift = 134;
            break;
          case 104:
            shift = 191;
            break;
          case 105:
            shift = 247;
            break;
          case 106:
            shift = 235;
            break;
          case 107:
            shift = 74;
            break;
          case 108:
            shift = 189;
            break;
          case 109:
            shift = 29;
            break;
          case 110:
            shift = 180;
            break;
          case 111:
            shift = 49;
            break;
          case 112:
            shift = 28;
            break;
          case 113:
            shift = 96;
            break;
          case 114:
            shift = 91;
            break;
          case 115:
            shift = 143;
            break;
          case 116:
            shift = 225;
            break;
          case 117:
            shift = 161;
            break;
          case 118:
            shift = 59;
            break;
          case 119:
            shift = 87;
            break;
          case 120:
            shift = 68;
            break;
          case 121:
            shift = 34;
            break;
          case 122:
            shift = 154;
            break;
          case 123:
            shift = 209;
            break;
          case 124:
            shift = 203;
            break;
          case 125:
            shift = 120;
            break;
          case 126:
            shift = 212;
            break;
          case 127:
            shift = 60;
            break;
          case 128:
            shift = 224;
            break;
          case 129:
            shift = 237;
            break;
          case 130:
            shift = 31;
            break;
          case 131:
            shift = 48;
            break;
          case 132:
            shift = 41;
            break;
          case 133:
            shift = 71;
            break;
          case 134:
            shift = 175;
            break;
          case 135:
            shift = 248;
            break;
          case 136:
            shift = 64;
            break;
          case 137:
            shift = 103;
            break;
          case 138:
            shift = 155;
            break;
          case 139:
            shift = 146;
            break;
          case 140:
            shift = 164;
            break;
          case 141:
            shift = 8;
            break;
          case 142:
            shift = 100;
            break;
          case 143:
            shift = 223;
            break;
          case 144:
            shift = 66;
            break;
          case 145:
            shift = 125;
            break;
          case 146:
            shift = 140;
            break;
          case 147:
            shift = 179;
            break;
          case 148:
            shift = 26;
            break;
          case 149:
            shift = 195;
            break;
          case 150:
            shift = 194;
            break;
          case 151:
            shift = 249;
            break;
          case 152:
            shift = 228;
            break;
          case 153:
            shift = 181;
            break;
          case 154:
            shift = 192;
            break;
          case 155:
            shift = 109;
            break;
          case 156:
            shift = 116;
            break;
          case 157:
            shift = 122;
            break;
          case 158:
            shift = 190;
            break;
          case 159:
            shift = 159;
            break;
          case 160:
            shift = 231;
            break;
          case 161:
            shift = 2;
            break;
          case 162:
            shift = 222;
            break;
          case 163:
            shift = 243;
            break;
          case 164:
            shift = 123;
            break;
          case 165:
            shift = 129;
            break;
          case 166:
            shift = 107;
            break;
          case 167:
            shift = 63;
            break;
          case 168:
            shift = 219;
            break;
          case 169:
            shift = 172;
            break;
          case 170:
            shift = 11;
            break;
          case 171:
            shift = 226;
            break;
          case 172:
            shift = 101;
            break;
          case 173:
            shift = 153;
            break;
          case 174:
            shift = 130;
            break;
          case 175:
            shift = 240;
            break;
          case 176:
            shift = 199;
            break;
          case 177:
            shift = 82;
            break;
          case 178:
            shift = 80;
            break;
          case 179:
            shift = 149;
            break;
          case 180:
            shift = 94;
            break;
          case 181:
            shift = 21;
            break;
          case 182:
            shift = 95;
            break;
          case 183:
            shift = 185;
            break;
          case 184:
            shift = 55;
            break;
          case 185:
            shift = 250;
            break;
          case 186:
            shift = 27;
            break;
          case 187:
            shift = 89;
            break;
          case 188:
            shift = 115;
            break;
          case 189:
            shift = 14;
            break;
          case 190:
            shift = 4;
            break;
          case 191:
            shift = 206;
            break;
          case 192:
            shift = 138;
            break;
          case 193:
            shift = 104;
            break;
          case 194:
            shift = 114;
            break;
          case 195:
            shift = 142;
            break;
          case 196:
            shift = 51;
            break;
          case 197:
            shift = 78;
            break;
          case 198:
            shift = 69;
            break;
          case 199:
            shift = 127;
            break;
          case 200:
            shift = 98;
            break;
          case 201:
            shift = 150;
            break;
          case 202:
            shift = 18;
            break;
          case 203:
            shift = 22;
            break;
          case 204:
            shift = 230;
            break;
          case 205:
            shift = 170;
            break;
          case 206:
            shift = 56;
            break;
          case 207:
            shift = 251;
            break;
          case 208:
            shift = 72;
            break;
          case 209:
            shift = 67;
            break;
          case 210:
            shift = 76;
            break;
          case 211:
            shift = 160;
            break;
          case 212:
            shift = 158;
            break;
          case 213:
            shift = 135;
            break;
          case 214:
            shift = 75;
            break;
          case 215:
            shift = 110;
            break;
          case 216:
            shift = 234;
            break;
          case 217:
            shift = 81;
            break;
          case 218:
            shift = 83;
            break;
          case 219:
            shift = 187;
            break;
          case 220:
            shift = 216;
            break;
          case 221:
            shift = 35;
            break;
          case 222:
            shift = 58;
            break;
          case 223:
            shift = 236;
            break;
          case 224:
            shift = 166;
            break;
          case 225:
            shift = 106;
            break;
          case 226:
            shift = 165;
            break;
          case 227:
            shift = 139;
            break;
          case 228:
            shift = 73;
            break;
          case 229:
            shift = 90;
            break;
          case 230:
            shift = 93;
            break;
          case 231:
            shift = 144;
            break;
          case 232:
            shift = 198;
            break;
          case 233:
            shift = 174;
            break;
          case 234:
            shift = 121;
            break;
          case 235:
            shift = 52;
            break;
          case 236:
            shift = 9;
            break;
          case 237:
            shift = 117;
            break;
          case 238:
            shift = 193;
            break;
          case 239:
            shift = 20;
            break;
          case 240:
            shift = 238;
            break;
          case 241:
            shift = 176;
            break;
          case 242:
            shift = 196;
            break;
          case 243:
            shift = 205;
            break;
          case 244:
            shift = 37;
            break;
          case 245:
            shift = 79;
            break;
          case 246:
            shift = 211;
            break;
          case 247:
            shift = 217;
            break;
          case 248:
            shift = 255;
            break;
          case 249:
            shift = 53;
            break;
          case 250:
            shift = 19;
            break;
          case 251:
            shift = 39;
            break;
          case 252:
            shift = 157;
            break;
          case 253:
            shift = 10;
            break;
          case 254:
            shift = 62;
            break;
          default:
            shift = 241;
            break;
        }
        int lowBits = (seed ^ key) & 0xFF;
        int evenKey = lowBits - shift;
        if (evenKey < 0)
            evenKey += 256;
        int highBits = ((seed ^ key) & 0xFFFF) >>> 8;
        int oddKey = highBits - shift;
        if (oddKey < 0)
            oddKey += 256;
        for (int pos = 0; pos < chars.length; pos++) {
            int parity = pos % 2;
            if (parity == 0) {
                chars[pos] = (char)(chars[pos] ^ evenKey);
                evenKey = (evenKey >>> 3 | evenKey << 5) & 0xFF;
                evenKey = (evenKey ^ chars[pos]) & 0xFF;
            } else {
                chars[pos] = (char)(chars[pos] ^ oddKey);
                oddKey = (oddKey >>> 3 | oddKey << 5) & 0xFF;
                oddKey = (oddKey ^ chars[pos]) & 0xFF;
            }
        }
        decodedStrings[index] = (new String(chars)).intern();
        return decodedStrings[index];
    }

    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    static {
        // Fills the encoded string table read by decodeString
        String[] tmpEncodedStrings = new String[8];
        int itemsIndex = 0;
        setValidationEnabled(false);
        String src = "";
        int srcLength = "".length();
        char charLength = '\u0005';
        int offset = -1;
        decode:
        while (true) {
            int keyOffset = 100;
            offset++;
            String chunk = src.substring(offset, offset + charLength);
            int group = -1;
            while (true) {
                int currentGroup = group;
                char[] charArray = chunk.toCharArray();
                int charArrayLength = charArray.length;
                int k = 0;
                int keyMask = keyOffset;
                int chunkDone = charArrayLength <= 1 ? 0 : 1;
                while (true) {
                    if (chunkDone != 0) {
                        if (charArrayLength <= k) {
                            String decoded = new String(charArray).intern();
                            switch (currentGroup) {
                                case 0:
                                    tmpEncodedStrings[itemsIndex++] = decoded;
                                    if ((offset += charLength) < srcLength) {
                                        charLength = src.charAt(offset);
                                        break;
                                    }
                                    break decode;
                                default:
                                    tmpEncodedStrings[itemsIndex++] = decoded;
                                    if ((offset += charLength) < srcLength) {
                                        charLength = src.charAt(offset);
                                        continue decode;
                                    }
                                    src = "";
                                    srcLength = "".length();
                                    charLength = 'P';
                                    offset = -1;
                                    break;
                            }
                            keyOffset = 25;
                            offset++;
                            chunk = src.substring(offset, offset + charLength);
                            group = 0;
                            break;
                        }
                        chunkDone = 0;
                        continue;
                    }
                    int position = k;
                    int mask = keyMask;
                    while (true) {
                        char encodedChar = charArray[position];
                        int seedMod;
                        switch (k % 7) {
                            case 0:
                                seedMod = 4;
                                break;
                            case 1:
                                seedMod = 67;
                                break;
                            case 2:
                                seedMod = 22;
                                break;
                            case 3:
                                seedMod = 49;
                                break;
                            case 4:
                                seedMod = 54;
                                break;
                            case 5:
                                seedMod = 118;
                                break;
                            default:
                                seedMod = 60;
                                break;
                        }
                        charArray[position] = (char) (encodedChar ^ (mask ^ seedMod));
                        k++;
                        if (keyMask != 0) {
                            chunkDone = 1;
                            break;
                        }
                        mask = keyMask;
                        position = keyMask;
                    }
                }
            }
        }
        encodedStrings = tmpEncodedStrings;
        decodedStrings = new String[8];
    }
}
