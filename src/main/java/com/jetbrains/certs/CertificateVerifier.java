package com.jetbrains.certs;

import com.jetbrains.license.core.BooleanRef;
import com.jetbrains.license.core.CertificateData;
import com.jetbrains.license.core.SignatureChecks;
import com.jetbrains.license.core.crypto.signer.params.rsa.RsaKeyParameters;
import com.shared.core.platform.AppServices;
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

public class CertificateVerifier {
    private final CertificateData certificateData;
    // 全局标记；为 null 时部分校验步骤会被跳过
    private static String key;
    private static final String[] encodedStrings;
    private static final String[] decodedStrings;

    // 解码加密的字符串表
    static {
        String[] decoded = new String[8];
        int count = 0;
        String packed = "";
        int packedLength = ""
                .length();
        setKey("");
        char chunkLength = '\u0005';
        int position = -1;
        outer:
        while (true) {
            int xorKey = 121;
            position++;
            String chunk = packed.substring(position, position + chunkLength);
            int stage = -1;
            while (true) {
                char[] chars = chunk.toCharArray();
                int index = 0;
                do {
                    int mask;
                    switch (index % 7) {
                        case 0:
                            mask = 74;
                            break;
                        case 1:
                            mask = 93;
                            break;
                        case 2:
                            mask = 82;
                            break;
                        case 3:
                            mask = 109;
                            break;
                        case 4:
                            mask = 91;
                            break;
                        case 5:
                            mask = 89;
                            break;
                        default:
                            mask = 69;
                            break;
                    }
                    chars[index] = (char) (chars[index] ^ (xorKey ^ mask));
                    index++;
                } while (index < chars.length);
                String value = new String(chars).intern();
                decoded[count++] = value;
                if ((position += chunkLength) < packedLength) {
                    chunkLength = packed.charAt(position);
                    if (stage != 0) {
                        continue outer;
                    }
                } else if (stage == 0) {
                    encodedStrings = decoded;
                    decodedStrings = new String[8];
                    break outer;
                } else {
                    packed = "";
                    packedLength = ""
                            .length();
                    chunkLength = 'P';
                    position = -1;
                }
                xorKey = 2;
                position++;
                chunk = packed.substring(position, position + chunkLength);
                stage = 0;
            }
        }
    }

    public CertificateVerifier(CertificateData certificateData) {
        this.certificateData = certificateData;
    }

    @NotNull
    protected Object loadCertificate(long seed) throws Exception {
        try {
            Object[] factoryArguments = ReflectionHelper.args(decodeString(-278130540 - -(char) -6979, 278130540 - (char) -19341, (int) seed));
            Method getInstanceMethod = ReflectionHelper.method(4487958498678385853L, seed);
            Object certificateFactory;
            try {
                certificateFactory = getInstanceMethod.invoke(null, factoryArguments);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            Object[] streamArguments = ReflectionHelper.args(new ByteArrayInputStream((byte[]) certificateData.rootCertificate));
            Method generateCertificateMethod = ReflectionHelper.method(4487983174071947402L, seed);
            try {
                return (Certificate) generateCertificateMethod.invoke(certificateFactory, streamArguments);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @NotNull
    public final Object verifyChain(byte[] certificateBytes, Collection chain, boolean useDefaults, long seed) throws Exception {
        try {
            long rootSeed = seed ^ 0x57b4524ae336L;
            long algorithmSeed = seed ^ 0x64e56e6cc91cL;
            long keySeed = seed ^ 0x14c004b2dbafL;
            int keyHigh = (int) (keySeed >>> 32);
            int keyMiddle = (int) (keySeed << 32 >>> 48);
            int keyLow = (int) (keySeed << 48 >>> 48);
            long signatureSeed = seed ^ 0x6c521cc2991bL;

            Object[] factoryArguments = ReflectionHelper.args(decodeString(-1121565990 - 11380, -1121565990 - 9760, (int) seed));
            Method getInstanceMethod = ReflectionHelper.method(-2486486388910764149L, seed);
            CertificateFactory certificateFactory;
            try {
                certificateFactory = (CertificateFactory) getInstanceMethod.invoke(null, factoryArguments);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }

            Object[] crlArguments = ReflectionHelper.args(new ByteArrayInputStream((byte[]) certificateData.crlData));
            Method generateCrlsMethod = ReflectionHelper.method(-2486382707176143225L, seed);
            Collection revocationLists;
            try {
                revocationLists = (Collection) generateCrlsMethod.invoke(certificateFactory, crlArguments);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }

            Object[] certificateArguments = ReflectionHelper.args(new ByteArrayInputStream(certificateBytes));
            Method generateCertificateMethod = ReflectionHelper.method(-2486317537370311748L, seed);
            X509Certificate certificate;
            try {
                certificate = (X509Certificate) generateCertificateMethod.invoke(certificateFactory, certificateArguments);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }

            String marker = getKey();
            Set<Certificate> certificates = new HashSet<>();
            certificates.add(certificate);
            boolean verified = false;
            int failureCode = 0;
            try {
                X509Certificate root = (X509Certificate) loadCertificate(rootSeed);
                X509CertSelector selector = new X509CertSelector();
                Object[] selectorArguments = ReflectionHelper.args(certificate);
                Method setCertificateMethod = ReflectionHelper.method(-2486161898424189551L, seed);
                try {
                    setCertificateMethod.invoke(selector, selectorArguments);
                } catch (InvocationTargetException ex) {
                    throw ex.getTargetException();
                }
                PKIXBuilderParameters parameters = new PKIXBuilderParameters(Collections.singleton(new TrustAnchor(root,
                        null)), selector);
                if (marker != null) {
                    Object[] flagArguments = ReflectionHelper.args(false);
                    Method setFlagMethod = ReflectionHelper.method(-2486244311226328309L, seed);
                    try {
                        setFlagMethod.invoke(parameters, flagArguments);
                    } catch (InvocationTargetException ex) {
                        throw ex.getTargetException();
                    }
                }
                if (marker == null || !useDefaults) {
                    // 用证书自身的属性配置构建参数
                    Object[] getterArguments = ReflectionHelper.noArgs();
                    Method getterMethod = ReflectionHelper.method(-2486014163420929390L, seed);
                    Object value;
                    try {
                        value = getterMethod.invoke(certificate, getterArguments);
                    } catch (InvocationTargetException ex) {
                        throw ex.getTargetException();
                    }
                    Object[] setterArguments = ReflectionHelper.args(value);
                    Method setterMethod = ReflectionHelper.method(-2486067523380741416L, seed);
                    try {
                        setterMethod.invoke(parameters, setterArguments);
                    } catch (InvocationTargetException ex) {
                        throw ex.getTargetException();
                    }
                }

                boolean addStore = true;
                Iterator iterator = chain.iterator();
                while (iterator.hasNext()) {
                    byte[] encoded = (byte[]) iterator.next();
                    Object[] intermediateArguments = ReflectionHelper.args(new ByteArrayInputStream(encoded));
                    Method generateIntermediateMethod = ReflectionHelper.method(-2486317537370311748L, seed);
                    Certificate intermediate;
                    try {
                        intermediate = (Certificate) generateIntermediateMethod.invoke(certificateFactory, intermediateArguments);
                    } catch (InvocationTargetException ex) {
                        throw ex.getTargetException();
                    }
                    certificates.add(intermediate);
                    if (marker == null) {
                        addStore = false;
                        break;
                    }
                }
                if (addStore) {
                    Object[] storeArguments = ReflectionHelper.args(decodeString(-1121565990 - 11381, -1121565990 - 14976, (int) seed),
                            new CollectionCertStoreParameters(certificates));
                    Method getStoreMethod = ReflectionHelper.method(-2488162899636999917L, seed);
                    Object certStore;
                    try {
                        certStore = getStoreMethod.invoke(null, storeArguments);
                    } catch (InvocationTargetException ex) {
                        throw ex.getTargetException();
                    }
                    Object[] addStoreArguments = ReflectionHelper.args(certStore);
                    Method addStoreMethod = ReflectionHelper.method(-2488214554154775608L, seed);
                    try {
                        addStoreMethod.invoke(parameters, addStoreArguments);
                    } catch (InvocationTargetException ex) {
                        throw ex.getTargetException();
                    }
                }

                // 构建证书路径
                Object[] builderArguments = ReflectionHelper.args(decodeString(-1121565990 - 11382, -1121565990 - 8945, (int) seed));
                Method getBuilderMethod = ReflectionHelper.method(-2487961212764501716L, seed);
                Object builder;
                try {
                    builder = getBuilderMethod.invoke(null, builderArguments);
                } catch (InvocationTargetException ex) {
                    throw ex.getTargetException();
                }
                Object[] buildArguments = ReflectionHelper.args(parameters);
                Method buildMethod = ReflectionHelper.method(-2488086679462063859L, seed);
                Object buildResult;
                try {
                    buildResult = buildMethod.invoke(builder, buildArguments);
                } catch (InvocationTargetException ex) {
                    throw ex.getTargetException();
                }
                Object[] pathArguments = ReflectionHelper.noArgs();
                Method getPathMethod = ReflectionHelper.method(-2487818929230155857L, seed);
                CertPath path;
                try {
                    path = (CertPath) getPathMethod.invoke(buildResult, pathArguments);
                } catch (InvocationTargetException ex) {
                    throw ex.getTargetException();
                }
                if (path != null) {
                    Object[] validatorArguments = ReflectionHelper.args(decodeString(-1121565990 - 11383, 1121565990 - 7896, (int) seed));
                    Method getValidatorMethod = ReflectionHelper.method(-2487931591478110541L, seed);
                    Object validator;
                    try {
                        validator = getValidatorMethod.invoke(null, validatorArguments);
                    } catch (InvocationTargetException ex) {
                        throw ex.getTargetException();
                    }
                    Object[] validateArguments = ReflectionHelper.args(path, parameters);
                    Method validateMethod = ReflectionHelper.method(-2487709155162967735L, seed);
                    try {
                        verified = (CertPathValidatorResult) validateMethod.invoke(validator, validateArguments) != null;
                    } catch (InvocationTargetException ex) {
                        throw ex.getTargetException();
                    }
                    Object[] listArguments = ReflectionHelper.noArgs();
                    Method getCertificatesMethod = ReflectionHelper.method(-2487754281980179682L, seed);
                    List pathCertificates;
                    try {
                        pathCertificates = (List) getCertificatesMethod.invoke(path, listArguments);
                    } catch (InvocationTargetException ex) {
                        throw ex.getTargetException();
                    }
                    if ((marker == null || pathCertificates != null) && !pathCertificates.isEmpty()) {
                        List<Certificate> signedChain = new ArrayList<>(pathCertificates);
                        signedChain.add(root);
                        X509Certificate previous = null;
                        Iterator chainIterator = signedChain.iterator();
                        do {
                            if (!chainIterator.hasNext()) {
                                break;
                            }
                            Certificate next = (Certificate) chainIterator.next();
                            X509Certificate current = (X509Certificate) X509Certificate.class.cast(next);
                            if (marker == null) {
                                break;
                            }
                            if (previous == null) {
                                previous = current;
                                continue;
                            }
                            // 用链中后一张证书的公钥校验前一张证书的签名
                            PublicKey publicKey = current.getPublicKey();
                            Object[] algorithmArguments = ReflectionHelper.noArgs();
                            Method getAlgorithmMethod = ReflectionHelper.method(-2487603251947064958L, seed);
                            String algorithm;
                            try {
                                algorithm = (String) getAlgorithmMethod.invoke(previous, algorithmArguments);
                            } catch (InvocationTargetException ex) {
                                throw ex.getTargetException();
                            }
                            CertificateData checker = SignatureChecks.forAlgorithm(algorithm, algorithmSeed);
                            if (checker != null && publicKey instanceof RSAPublicKey) {
                                RsaKeyParameters keyParameters = new RsaKeyParameters(keyHigh, false, keyMiddle,
                                        ((RSAPublicKey) RSAPublicKey.class.cast(publicKey)).getModulus(),
                                        (short) keyLow,
                                        ((RSAPublicKey) RSAPublicKey.class.cast(publicKey)).getPublicExponent());
                                Object[] tbsArguments = ReflectionHelper.noArgs();
                                Method getTbsMethod = ReflectionHelper.method(-2487650212420126797L, seed);
                                byte[] signedData;
                                try {
                                    signedData = (byte[]) getTbsMethod.invoke(previous, tbsArguments);
                                } catch (InvocationTargetException ex) {
                                    throw ex.getTargetException();
                                }
                                Object[] signatureArguments = ReflectionHelper.noArgs();
                                Method getSignatureMethod = ReflectionHelper.method(-2487459207545877511L, seed);
                                byte[] signatureBytes;
                                try {
                                    signatureBytes = (byte[]) getSignatureMethod.invoke(previous, signatureArguments);
                                } catch (InvocationTargetException ex) {
                                    throw ex.getTargetException();
                                }
                                verified = SignatureChecks.verify(checker, signatureSeed, keyParameters, signedData, signatureBytes);
                            } else {
                                Signature signature = Signature.getInstance(algorithm);
                                Object[] initArguments = ReflectionHelper.args(publicKey);
                                Method initVerifyMethod = ReflectionHelper.method(-2487467605820960604L, seed);
                                try {
                                    initVerifyMethod.invoke(signature, initArguments);
                                } catch (InvocationTargetException ex) {
                                    throw ex.getTargetException();
                                }
                                Object[] tbsArguments = ReflectionHelper.noArgs();
                                Method getTbsMethod = ReflectionHelper.method(-2487650212420126797L, seed);
                                byte[] signedData;
                                try {
                                    signedData = (byte[]) getTbsMethod.invoke(previous, tbsArguments);
                                } catch (InvocationTargetException ex) {
                                    throw ex.getTargetException();
                                }
                                signature.update(signedData);
                                Object[] signatureArguments = ReflectionHelper.noArgs();
                                Method getSignatureMethod = ReflectionHelper.method(-2487459207545877511L, seed);
                                byte[] signatureBytes;
                                try {
                                    signatureBytes = (byte[]) getSignatureMethod.invoke(previous, signatureArguments);
                                } catch (InvocationTargetException ex) {
                                    throw ex.getTargetException();
                                }
                                verified = signature.verify(signatureBytes);
                            }
                            if (verified && publicKey instanceof RSAPublicKey) {
                                if (!millerRabinTest(((RSAPublicKey) RSAPublicKey.class.cast(publicKey)).getPublicExponent(),
                                        ((RSAPublicKey) RSAPublicKey.class.cast(publicKey)).getModulus()).get()) {
                                    verified = false;
                                    failureCode = 1;
                                }
                            }
                            if (!verified) {
                                break;
                            }
                            previous = current;
                        } while (marker != null);
                    }
                }
            } catch (Exception ex) {
                verified = false;
                failureCode = 2;
            }

            if (!verified) {
                String suffix = failureCode > 0 ? decodeString(-1121565990 - 11384, 1121565990 - 184, (int) seed) + failureCode + "" : "";
                throw new VerificationException(this, decodeString(-1121565990 - 11385, -1121565990 - 13048, (int) seed) + suffix);
            }

            // 检查吊销列表
            Iterator crlIterator = revocationLists.iterator();
            boolean hasNext = crlIterator.hasNext();
            crlLoop:
            while (hasNext) {
                CRL crl = (CRL) crlIterator.next();
                for (Certificate entry : certificates) {
                    Object[] revokedArguments = ReflectionHelper.args(entry);
                    Method isRevokedMethod = ReflectionHelper.method(-2487258576171134563L, seed);
                    try {
                        hasNext = (Boolean) isRevokedMethod.invoke(crl, revokedArguments);
                    } catch (InvocationTargetException ex) {
                        throw ex.getTargetException();
                    }
                    if (marker == null) {
                        continue crlLoop;
                    }
                    if (hasNext) {
                        throw new RevokedCertificateException(this, decodeString(-1121565990 - 11386, 1121565990 + 12949, (int) seed));
                    }
                }
                if (marker == null) {
                    break;
                }
                hasNext = crlIterator.hasNext();
            }

            BooleanRef result = BooleanRef.fromCertificate(certificate);
            if (AppServices.current() != null) {
                setKey("");
            }
            return result;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    private static Supplier<Boolean> millerRabinTest(BigInteger exponent, BigInteger modulus) {
        return () -> {
            try {
                long seed = 106721545756423L;
                long keySeed = seed ^ 0x1387ccd65b27L;
                int keyHigh = (int) (keySeed >>> 32);
                int keyMiddle = (int) (keySeed << 32 >>> 48);
                int keyLow = (int) (keySeed << 48 >>> 48);
                String marker = getKey();
                Object[] lengthArguments = ReflectionHelper.noArgs();
                Method bitLengthMethod = ReflectionHelper.method(2276022621873842649L, seed);
                int bitLength;
                try {
                    bitLength = (Integer) bitLengthMethod.invoke(modulus, lengthArguments);
                } catch (InvocationTargetException ex) {
                    throw ex.getTargetException();
                }
                BigInteger witness = new BigInteger(Math.max(bitLength >> 1, 128), new Random());
                Object[] firstArguments = ReflectionHelper.args(witness);
                Method firstMethod = ReflectionHelper.method(2276287119209018259L, seed);
                Object first;
                try {
                    first = firstMethod.invoke(modulus, firstArguments);
                } catch (InvocationTargetException ex) {
                    throw ex.getTargetException();
                }
                Object[] secondArguments = ReflectionHelper.args(modulus);
                Method secondMethod = ReflectionHelper.method(2276396236612492537L, seed);
                Object second;
                try {
                    second = secondMethod.invoke(first, secondArguments);
                } catch (InvocationTargetException ex) {
                    throw ex.getTargetException();
                }
                Object[] compareArguments = ReflectionHelper.args(second);
                Method compareMethod = ReflectionHelper.method(2272303207610882366L, seed);
                boolean result;
                try {
                    result = (Boolean) compareMethod.invoke(witness, compareArguments);
                } catch (InvocationTargetException ex) {
                    throw ex.getTargetException();
                }
                if (marker != null && result) {
                    Object[] powArguments = ReflectionHelper.args(exponent, modulus);
                    Method powMethod = ReflectionHelper.method(2276184723443816667L, seed);
                    Object power;
                    try {
                        power = powMethod.invoke(witness, powArguments);
                    } catch (InvocationTargetException ex) {
                        throw ex.getTargetException();
                    }
                    Object[] expectedArguments = ReflectionHelper.args(modularExponent(witness, exponent, modulus, keyHigh, keyMiddle, (short) keyLow));
                    Method equalsMethod = ReflectionHelper.method(2272303207610882366L, seed);
                    try {
                        result = (Boolean) equalsMethod.invoke(power, expectedArguments);
                    } catch (InvocationTargetException ex) {
                        throw ex.getTargetException();
                    }
                }
                return result;
            } catch (Throwable thrown) {
                throw sneakyThrow(thrown);
            }
        };
    }

    // 平方-乘法求模幂
    private static Object modularExponent(BigInteger base, BigInteger exponent, BigInteger modulus, int keyHigh, int keyMiddle, short keyLow) {
        try {
            long seed = (long) keyHigh << 32 | (long) keyMiddle << 48 >>> 32 | (long) keyLow << 48 >>> 48;
            String marker = getKey();
            BigInteger result = (BigInteger) ReflectionHelper.field(4949229124765509277L, seed).get(null);
            if (marker != null) {
                Object[] modulusArguments = ReflectionHelper.args(modulus);
                Method compareMethod = ReflectionHelper.method(4949390284652200473L, seed);
                boolean trivial;
                try {
                    trivial = (Boolean) compareMethod.invoke(result, modulusArguments);
                } catch (InvocationTargetException ex) {
                    throw ex.getTargetException();
                }
                if (trivial) {
                    return (BigInteger) ReflectionHelper.field(4949352427646194584L, seed).get(null);
                }
                result = (BigInteger) ReflectionHelper.field(4949229124765509277L, seed).get(null);
            }
            Object[] reduceArguments = ReflectionHelper.args(modulus);
            Method reduceMethod = ReflectionHelper.method(4949581159643514846L, seed);
            BigInteger power;
            try {
                power = (BigInteger) reduceMethod.invoke(base, reduceArguments);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            do {
                Object[] zeroArguments = ReflectionHelper.args(ReflectionHelper.field(4949352427646194584L, seed).get(null));
                Method signMethod = ReflectionHelper.method(4949457402541714021L, seed);
                int comparison;
                try {
                    comparison = (Integer) signMethod.invoke(exponent, zeroArguments);
                } catch (InvocationTargetException ex) {
                    throw ex.getTargetException();
                }
                if (comparison <= 0) {
                    break;
                }
                if (marker == null) {
                    return exponent;
                }
                Object[] bitArguments = ReflectionHelper.args(0);
                Method testBitMethod = ReflectionHelper.method(4949682410510840980L, seed);
                boolean bitSet;
                try {
                    bitSet = (Boolean) testBitMethod.invoke(exponent, bitArguments);
                } catch (InvocationTargetException ex) {
                    throw ex.getTargetException();
                }
                if (bitSet) {
                    Object[] multiplyArguments = ReflectionHelper.args(power);
                    Method multiplyMethod = ReflectionHelper.method(4949653137490927009L, seed);
                    Object product;
                    try {
                        product = multiplyMethod.invoke(result, multiplyArguments);
                    } catch (InvocationTargetException ex) {
                        throw ex.getTargetException();
                    }
                    Object[] modArguments = ReflectionHelper.args(modulus);
                    Method modMethod = ReflectionHelper.method(4949581159643514846L, seed);
                    try {
                        result = (BigInteger) modMethod.invoke(product, modArguments);
                    } catch (InvocationTargetException ex) {
                        throw ex.getTargetException();
                    }
                }
                Object[] shiftArguments = ReflectionHelper.args(1);
                Method shiftMethod = ReflectionHelper.method(4949876340934298093L, seed);
                try {
                    exponent = (BigInteger) shiftMethod.invoke(exponent, shiftArguments);
                } catch (InvocationTargetException ex) {
                    throw ex.getTargetException();
                }
                Object[] squareArguments = ReflectionHelper.args(power);
                Method squareMethod = ReflectionHelper.method(4949653137490927009L, seed);
                Object square;
                try {
                    square = squareMethod.invoke(power, squareArguments);
                } catch (InvocationTargetException ex) {
                    throw ex.getTargetException();
                }
                Object[] modArguments = ReflectionHelper.args(modulus);
                Method modMethod = ReflectionHelper.method(4949581159643514846L, seed);
                try {
                    power = (BigInteger) modMethod.invoke(square, modArguments);
                } catch (InvocationTargetException ex) {
                    throw ex.getTargetException();
                }
            } while (marker != null);
            return result;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static void setKey(String value) {
        key = value;
    }

    public static String getKey() {
        return key;
    }

    // 按索引解密并缓存字符串
    private static String decodeString(int id, int mask, int seed) {
        int index = (id ^ seed ^ 0xffffcb93) & 0xffff;
        if (decodedStrings[index] == null) {
            char[] chars = encodedStrings[index].toCharArray();
            int shift;
            switch (chars[0] & 0xff) {
                case 0:
                    shift = 128;
                    break;
                case 1:
                    shift = 75;
                    break;
                case 2:
                    shift = 220;
                    break;
                case 3:
                    shift = 142;
                    break;
                case 4:
                    shift = 65;
                    break;
                case 5:
                    shift = 59;
                    break;
                case 6:
                    shift = 100;
                    break;
                case 7:
                    shift = 248;
                    break;
                case 8:
                    shift = 43;
                    break;
                case 9:
                    shift = 20;
                    break;
                case 10:
                    shift = 101;
                    break;
                case 11:
                    shift = 106;
                    break;
                case 12:
                    shift = 13;
                    break;
                case 13:
                    shift = 246;
                    break;
                case 14:
                    shift = 6;
                    break;
                case 15:
                    shift = 172;
                    break;
                case 16:
                    shift = 63;
                    break;
                case 17:
                    shift = 135;
                    break;
                case 18:
                    shift = 127;
                    break;
                case 19:
                    shift = 189;
                    break;
                case 20:
                    shift = 184;
                    break;
                case 21:
                    shift = 103;
                    break;
                case 22:
                    shift = 247;
                    break;
                case 23:
                    shift = 114;
                    break;
                case 24:
                    shift = 244;
                    break;
                case 25:
                    shift = 85;
                    break;
                case 26:
                    shift = 19;
                    break;
                case 27:
                    shift = 11;
                    break;
                case 28:
                    shift = 190;
                    break;
                case 29:
                    shift = 200;
                    break;
                case 30:
                    shift = 225;
                    break;
                case 31:
                    shift = 110;
                    break;
                case 32:
                    shift = 14;
                    break;
                case 33:
                    shift = 212;
                    break;
                case 34:
                    shift = 117;
                    break;
                case 35:
                    shift = 129;
                    break;
                case 36:
                    shift = 185;
                    break;
                case 37:
                    shift = 121;
                    break;
                case 38:
                    shift = 215;
                    break;
                case 39:
                    shift = 245;
                    break;
                case 40:
                    shift = 81;
                    break;
                case 41:
                    shift = 44;
                    break;
                case 42:
                    shift = 205;
                    break;
                case 43:
                    shift = 30;
                    break;
                case 44:
                    shift = 216;
                    break;
                case 45:
                    shift = 53;
                    break;
                case 46:
                    shift = 144;
                    break;
                case 47:
                    shift = 36;
                    break;
                case 48:
                    shift = 133;
                    break;
                case 49:
                    shift = 23;
                    break;
                case 50:
                    shift = 116;
                    break;
                case 51:
                    shift = 187;
                    break;
                case 52:
                    shift = 47;
                    break;
                case 53:
                    shift = 32;
                    break;
                case 54:
                    shift = 16;
                    break;
                case 55:
                    shift = 222;
                    break;
                case 56:
                    shift = 155;
                    break;
                case 57:
                    shift = 182;
                    break;
                case 58:
                    shift = 111;
                    break;
                case 59:
                    shift = 38;
                    break;
                case 60:
                    shift = 173;
                    break;
                case 61:
                    shift = 233;
                    break;
                case 62:
                    shift = 149;
                    break;
                case 63:
                    shift = 154;
                    break;
                case 64:
                    shift = 28;
                    break;
                case 65:
                    shift = 139;
                    break;
                case 66:
                    shift = 0;
                    break;
                case 67:
                    shift = 119;
                    break;
                case 68:
                    shift = 164;
                    break;
                case 69:
                    shift = 253;
                    break;
                case 70:
                    shift = 67;
                    break;
                case 71:
                    shift = 238;
                    break;
                case 72:
                    shift = 18;
                    break;
                case 73:
                    shift = 240;
                    break;
                case 74:
                    shift = 145;
                    break;
                case 75:
                    shift = 118;
                    break;
                case 76:
                    shift = 206;
                    break;
                case 77:
                    shift = 108;
                    break;
                case 78:
                    shift = 93;
                    break;
                case 79:
                    shift = 54;
                    break;
                case 80:
                    shift = 237;
                    break;
                case 81:
                    shift = 78;
                    break;
                case 82:
                    shift = 125;
                    break;
                case 83:
                    shift = 45;
                    break;
                case 84:
                    shift = 199;
                    break;
                case 85:
                    shift = 49;
                    break;
                case 86:
                    shift = 57;
                    break;
                case 87:
                    shift = 70;
                    break;
                case 88:
                    shift = 95;
                    break;
                case 89:
                    shift = 228;
                    break;
                case 90:
                    shift = 141;
                    break;
                case 91:
                    shift = 98;
                    break;
                case 92:
                    shift = 251;
                    break;
                case 93:
                    shift = 72;
                    break;
                case 94:
                    shift = 217;
                    break;
                case 95:
                    shift = 77;
                    break;
                case 96:
                    shift = 191;
                    break;
                case 97:
                    shift = 25;
                    break;
                case 98:
                    shift = 231;
                    break;
                case 99:
                    shift = 213;
                    break;
                case 100:
                    shift = 122;
                    break;
                case 101:
                    shift = 177;
                    break;
                case 102:
                    shift = 64;
                    break;
                case 103:
                    shift = 211;
                    break;
                case 104:
                    shift = 209;
                    break;
                case 105:
                    shift = 29;
                    break;
                case 106:
                    shift = 167;
                    break;
                case 107:
                    shift = 10;
                    break;
                case 108:
                    shift = 97;
                    break;
                case 109:
                    shift = 137;
                    break;
                case 110:
                    shift = 3;
                    break;
                case 111:
                    shift = 239;
                    break;
                case 112:
                    shift = 202;
                    break;
                case 113:
                    shift = 37;
                    break;
                case 114:
                    shift = 234;
                    break;
                case 115:
                    shift = 69;
                    break;
                case 116:
                    shift = 107;
                    break;
                case 117:
                    shift = 40;
                    break;
                case 118:
                    shift = 170;
                    break;
                case 119:
                    shift = 229;
                    break;
                case 120:
                    shift = 15;
                    break;
                case 121:
                    shift = 224;
                    break;
                case 122:
                    shift = 126;
                    break;
                case 123:
                    shift = 232;
                    break;
                case 124:
                    shift = 91;
                    break;
                case 125:
                    shift = 92;
                    break;
                case 126:
                    shift = 158;
                    break;
                case 127:
                    shift = 210;
                    break;
                case 128:
                    shift = 180;
                    break;
                case 129:
                    shift = 254;
                    break;
                case 130:
                    shift = 73;
                    break;
                case 131:
                    shift = 8;
                    break;
                case 132:
                    shift = 105;
                    break;
                case 133:
                    shift = 175;
                    break;
                case 134:
                    shift = 148;
                    break;
                case 135:
                    shift = 41;
                    break;
                case 136:
                    shift = 193;
                    break;
                case 137:
                    shift = 2;
                    break;
                case 138:
                    shift = 171;
                    break;
                case 139:
                    shift = 152;
                    break;
                case 140:
                    shift = 192;
                    break;
                case 141:
                    shift = 21;
                    break;
                case 142:
                    shift = 89;
                    break;
                case 143:
                    shift = 68;
                    break;
                case 144:
                    shift = 132;
                    break;
                case 145:
                    shift = 153;
                    break;
                case 146:
                    shift = 34;
                    break;
                case 147:
                    shift = 42;
                    break;
                case 148:
                    shift = 94;
                    break;
                case 149:
                    shift = 27;
                    break;
                case 150:
                    shift = 255;
                    break;
                case 151:
                    shift = 227;
                    break;
                case 152:
                    shift = 140;
                    break;
                case 153:
                    shift = 235;
                    break;
                case 154:
                    shift = 33;
                    break;
                case 155:
                    shift = 79;
                    break;
                case 156:
                    shift = 162;
                    break;
                case 157:
                    shift = 160;
                    break;
                case 158:
                    shift = 178;
                    break;
                case 159:
                    shift = 52;
                    break;
                case 160:
                    shift = 62;
                    break;
                case 161:
                    shift = 197;
                    break;
                case 162:
                    shift = 80;
                    break;
                case 163:
                    shift = 243;
                    break;
                case 164:
                    shift = 87;
                    break;
                case 165:
                    shift = 136;
                    break;
                case 166:
                    shift = 96;
                    break;
                case 167:
                    shift = 90;
                    break;
                case 168:
                    shift = 56;
                    break;
                case 169:
                    shift = 218;
                    break;
                case 170:
                    shift = 130;
                    break;
                case 171:
                    shift = 99;
                    break;
                case 172:
                    shift = 102;
                    break;
                case 173:
                    shift = 230;
                    break;
                case 174:
                    shift = 204;
                    break;
                case 175:
                    shift = 169;
                    break;
                case 176:
                    shift = 39;
                    break;
                case 177:
                    shift = 60;
                    break;
                case 178:
                    shift = 201;
                    break;
                case 179:
                    shift = 120;
                    break;
                case 180:
                    shift = 4;
                    break;
                case 181:
                    shift = 156;
                    break;
                case 182:
                    shift = 66;
                    break;
                case 183:
                    shift = 236;
                    break;
                case 184:
                    shift = 150;
                    break;
                case 185:
                    shift = 22;
                    break;
                case 186:
                    shift = 161;
                    break;
                case 187:
                    shift = 250;
                    break;
                case 188:
                    shift = 9;
                    break;
                case 189:
                    shift = 146;
                    break;
                case 190:
                    shift = 35;
                    break;
                case 191:
                    shift = 219;
                    break;
                case 192:
                    shift = 159;
                    break;
                case 193:
                    shift = 112;
                    break;
                case 194:
                    shift = 138;
                    break;
                case 195:
                    shift = 174;
                    break;
                case 196:
                    shift = 109;
                    break;
                case 197:
                    shift = 241;
                    break;
                case 198:
                    shift = 26;
                    break;
                case 199:
                    shift = 5;
                    break;
                case 200:
                    shift = 48;
                    break;
                case 201:
                    shift = 58;
                    break;
                case 202:
                    shift = 17;
                    break;
                case 203:
                    shift = 181;
                    break;
                case 204:
                    shift = 82;
                    break;
                case 205:
                    shift = 223;
                    break;
                case 206:
                    shift = 51;
                    break;
                case 207:
                    shift = 151;
                    break;
                case 208:
                    shift = 157;
                    break;
                case 209:
                    shift = 196;
                    break;
                case 210:
                    shift = 203;
                    break;
                case 211:
                    shift = 86;
                    break;
                case 212:
                    shift = 124;
                    break;
                case 213:
                    shift = 31;
                    break;
                case 214:
                    shift = 221;
                    break;
                case 215:
                    shift = 208;
                    break;
                case 216:
                    shift = 46;
                    break;
                case 217:
                    shift = 7;
                    break;
                case 218:
                    shift = 74;
                    break;
                case 219:
                    shift = 1;
                    break;
                case 220:
                    shift = 55;
                    break;
                case 221:
                    shift = 242;
                    break;
                case 222:
                    shift = 179;
                    break;
                case 223:
                    shift = 166;
                    break;
                case 224:
                    shift = 249;
                    break;
                case 225:
                    shift = 24;
                    break;
                case 226:
                    shift = 123;
                    break;
                case 227:
                    shift = 131;
                    break;
                case 228:
                    shift = 183;
                    break;
                case 229:
                    shift = 168;
                    break;
                case 230:
                    shift = 76;
                    break;
                case 231:
                    shift = 214;
                    break;
                case 232:
                    shift = 147;
                    break;
                case 233:
                    shift = 71;
                    break;
                case 234:
                    shift = 226;
                    break;
                case 235:
                    shift = 143;
                    break;
                case 236:
                    shift = 113;
                    break;
                case 237:
                    shift = 134;
                    break;
                case 238:
                    shift = 252;
                    break;
                case 239:
                    shift = 186;
                    break;
                case 240:
                    shift = 194;
                    break;
                case 241:
                    shift = 61;
                    break;
                case 242:
                    shift = 207;
                    break;
                case 243:
                    shift = 84;
                    break;
                case 244:
                    shift = 188;
                    break;
                case 245:
                    shift = 104;
                    break;
                case 246:
                    shift = 176;
                    break;
                case 247:
                    shift = 50;
                    break;
                case 248:
                    shift = 198;
                    break;
                case 249:
                    shift = 195;
                    break;
                case 250:
                    shift = 88;
                    break;
                case 251:
                    shift = 165;
                    break;
                case 252:
                    shift = 83;
                    break;
                case 253:
                    shift = 163;
                    break;
                case 254:
                    shift = 12;
                    break;
                default:
                    shift = 115;
                    break;
            }
            int combined = mask ^ seed;
            int evenKey = (combined & 0xff) - shift;
            if (evenKey < 0) {
                evenKey += 256;
            }
            int oddKey = ((combined & 0xffff) >>> 8) - shift;
            if (oddKey < 0) {
                oddKey += 256;
            }
            for (int position = 0; position < chars.length; position++) {
                if (position % 2 == 0) {
                    chars[position] = (char) (chars[position] ^ evenKey);
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[position]) & 0xff;
                } else {
                    chars[position] = (char) (chars[position] ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[position]) & 0xff;
                }
            }
            decodedStrings[index] = new String(chars).intern();
        }
        return decodedStrings[index];
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
