/*
 * Turns an encoded certificate into a verified certificate path. The target certificate is parsed,
 * a collection of root certificates becomes the trust anchors, and any extra certificates go into
 * a collection store from which a PKIX builder searches for a path ending at the target. The built
 * path is then validated with the same parameters. It can optionally be required to contain a
 * signing-capable certificate with a fixed common name, and each store certificate is tested
 * against revocation lists parsed from a byte field. Library calls go through methods and fields
 * looked up by numeric key in ReflectionHelper, and other throwables are wrapped into a
 * CertPathException.
 */
package com.jetbrains.codeWithMe.certpath;

import com.jetbrains.codeWithMe.model.ReflectionHelper;
import com.jetbrains.rd.platform.codeWithMe.flags.FlagStore;

import java.io.ByteArrayInputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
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
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import javax.security.auth.x500.X500Principal;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1String;
import org.bouncycastle.asn1.x500.AttributeTypeAndValue;
import org.bouncycastle.asn1.x500.RDN;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x500.style.BCStyle;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.jce.provider.CertStoreCollectionSpi;
import org.bouncycastle.jce.provider.PKIXCertPathBuilderSpi;
import org.bouncycastle.jce.provider.PKIXCertPathValidatorSpi;
import org.jetbrains.annotations.NotNull;

/*
 * Builds and validates a certificate path for a given certificate, using reflective calls.
 */
public class CertChainVerifier {
    /**
     * Set to false by the constructor shown here.
     */
    private final boolean revocationEnabled;
    /**
     * Set to an empty array by the constructor shown here.
     */
    private final byte[] bytes;
    private static final String[] encodedStrings;
    private static final String lookupKey;
    public static final String dataLabel;
    /**
     * Encoded root certificates given to the constructor; the assignment stores the caller's
     * collection itself, not a copy.
     */
    private final Collection<byte[]> rootCertificates;

    // The string table of this class and the data of its two named strings are not in the sources.
    static {
        encodedStrings = new String[0];
        lookupKey = null;
        dataLabel = null;
    }

    /** A verifier that trusts the given root certificates, with no revocation lists. */
    public CertChainVerifier(Collection<byte[]> rootCertificates) {
        this.rootCertificates = rootCertificates;
        this.revocationEnabled = false;
        this.bytes = new byte[0];
    }

    /**
     * Parses certBytes as the target and returns it with a validated path to one of the roots.
     * collection holds extra encoded certificates offered as intermediates. With flags null,
     * noClientCerts false validates at a date taken from the target, while true checks the target
     * against the current time before building.
     */
    @NotNull
    public final CertPathResult buildCertPath(byte[] certBytes, Collection<byte[]> collection, boolean noClientCerts) throws CertPathException {
        // A fixed constant, not derived from input: it is passed to every lookup and, cast to int,
        // to every decodeString call.
        long dataKey = 32489413675919L;
        // Non-null only on the alternative control path
        String[] flags = CertPathResult.getFlags();
        try {
            // Arguments for a static lookup whose result is used as the CertificateFactory; that
            // one factory then parses the CRLs, the target and every other certificate.
            Object[] factoryArgs = ReflectionHelper.args(decodeString(-2013890550 - 30725, -2013890550 - 13574, (int) dataKey));
            Method getInstance = ReflectionHelper.findMethod(643763541811464652L, dataKey);
            CertificateFactory certificateFactory;
            try {
                // Every reflective call has this shape: invoke, then unwrap
                // InvocationTargetException so the outer handlers see the library's own exception
                // and its message rather than the reflection wrapper.
                certificateFactory = (CertificateFactory) getInstance.invoke(null, factoryArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            Object[] crlArgs = ReflectionHelper.args(
                    new ByteArrayInputStream((byte[]) ReflectionHelper.findField(1112319109054087936L, dataKey).get(this)));
            Method generateCrls = ReflectionHelper.findMethod(643816569283204329L, dataKey);
            Collection<?> crls;
            try {
                crls = (Collection<?>) generateCrls.invoke(certificateFactory, crlArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            Object[] certArgs = ReflectionHelper.args(new ByteArrayInputStream(certBytes));
            Method generateCertificate = ReflectionHelper.findMethod(643900537723364631L, dataKey);
            Object generated;
            try {
                generated = generateCertificate.invoke(certificateFactory, certArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // If the factory yields a certificate that is not X.509, this cast throws
            // ClassCastException, which the outer catch wraps.
            X509Certificate meCertificate = (X509Certificate) generated;

            // Certificate.equals compares encoded forms, so roots with identical encodings
            // collapse to one entry here.
            Set<X509Certificate> caCerts = new HashSet<>();
            // Each encoded root from a collection field is parsed with the same factory method as
            // the target; with flags non-null the loop stops after the first root.
            for (byte[] customCaCer : (Collection<byte[]>) ReflectionHelper.findField(1111892890285955650L, dataKey).get(this)) {
                Object[] caArgs = ReflectionHelper.args(new ByteArrayInputStream(customCaCer));
                Method generateCaCert = ReflectionHelper.findMethod(643900537723364631L, dataKey);
                Object customCaCert;
                try {
                    customCaCert = generateCaCert.invoke(certificateFactory, caArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                caCerts.add((X509Certificate) customCaCert);
                if (flags != null) {
                    FlagStore.setFlags(new String[2]);
                    break;
                }
            }

            // The selector is given the target certificate, so the builder only accepts paths that
            // end in exactly that certificate.
            X509CertSelector targetConstraints = new X509CertSelector();
            Object[] selectorArgs = ReflectionHelper.args(meCertificate);
            Method setCertificate = ReflectionHelper.findMethod(643990260411401838L, dataKey);
            try {
                setCertificate.invoke(targetConstraints, selectorArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            // Each root becomes a TrustAnchor with no name constraints. PKIXBuilderParameters
            // rejects an empty anchor set with InvalidAlgorithmParameterException, so an empty
            // root collection fails here and is wrapped by the outer catch.
            PKIXBuilderParameters certPathParams = new PKIXBuilderParameters(caCerts.stream()
                    .map(it -> new TrustAnchor(it, null)).collect(Collectors.toSet()), targetConstraints);

            // Passes false to the parameters; revocation is tested instead by the explicit CRL
            // loop after validation.
            Object[] revocationArgs = ReflectionHelper.args(false);
            Method setRevocationEnabled = ReflectionHelper.findMethod(643465701755571975L, dataKey);
            try {
                setRevocationEnabled.invoke(certPathParams, revocationArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            boolean useSingleton;
            if (flags == null && !noClientCerts) {
                // Validate the path at the moment the certificate became valid
                Object[] notBeforeArgs = ReflectionHelper.noArgs();
                Method getNotBefore = ReflectionHelper.findMethod(619687511147714694L, dataKey);
                Object notBefore;
                try {
                    notBefore = getNotBefore.invoke(meCertificate, notBeforeArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Object[] dateArgs = ReflectionHelper.args(notBefore);
                Method setDate = ReflectionHelper.findMethod(643532230146288802L, dataKey);
                try {
                    setDate.invoke(certPathParams, dateArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                // An empty collection means the store will hold only the target.
                useSingleton = collection.isEmpty();
            } else {
                // Taken once, so both window checks below compare against the same instant.
                Date currentDate = new Date();
                Object[] notBeforeArgs = ReflectionHelper.noArgs();
                Method getNotBefore = ReflectionHelper.findMethod(619687511147714694L, dataKey);
                Date notBefore;
                try {
                    notBefore = (Date) getNotBefore.invoke(meCertificate, notBeforeArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                if (flags != null) {
                    Object[] notAfterArgs = ReflectionHelper.noArgs();
                    Method getNotAfter = ReflectionHelper.findMethod(619782039853924892L, dataKey);
                    Date notAfter;
                    try {
                        notAfter = (Date) getNotAfter.invoke(meCertificate, notAfterArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    // On the flagged path the dates raise no exception; only their order sets
                    // useSingleton.
                    useSingleton = notBefore.before(notAfter);
                } else {
                    // A null first date skips this check; otherwise a certificate whose first date
                    // lies after now is rejected.
                    if (notBefore != null) {
                        Object[] checkArgs = ReflectionHelper.noArgs();
                        Method getCheckedNotBefore = ReflectionHelper.findMethod(619687511147714694L, dataKey);
                        Date checkedNotBefore;
                        try {
                            checkedNotBefore = (Date) getCheckedNotBefore.invoke(meCertificate, checkArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        if (currentDate.before(checkedNotBefore)) {
                            throw passThrough(new CertPathException(
                                    decodeString(-2013890550 - 30726, 2013890550 + 8147, (int) dataKey)));
                        }
                    }

                    Object[] notAfterArgs = ReflectionHelper.noArgs();
                    Method getNotAfter = ReflectionHelper.findMethod(619782039853924892L, dataKey);
                    Date notAfter;
                    try {
                        notAfter = (Date) getNotAfter.invoke(meCertificate, notAfterArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    if (notAfter != null) {
                        Object[] checkArgs = ReflectionHelper.noArgs();
                        Method getCheckedNotAfter = ReflectionHelper.findMethod(619782039853924892L, dataKey);
                        Date checkedNotAfter;
                        try {
                            checkedNotAfter = (Date) getCheckedNotAfter.invoke(meCertificate, checkArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        // The window is half-open: if now equals the second date, before returns
                        // false and the certificate is rejected, while one millisecond earlier it
                        // passes.
                        if (!currentDate.before(checkedNotAfter)) {
                            throw passThrough(new CertPathException(
                                    decodeString(-2013890550 - 30719, -2013890550 - 25294, (int) dataKey)));
                        }
                    }
                    useSingleton = collection.isEmpty();
                }
            }

            Set<Certificate> additionalCerts;
            // Example: a collection of three certificates, one of which equals a root, gives a
            // store of three, namely the target and the two non-anchors.
            if (useSingleton && flags == null) {
                additionalCerts = Collections.singleton(meCertificate);
            } else {
                additionalCerts = new HashSet<>();
                additionalCerts.add(meCertificate);
                for (byte[] unvalidatedCer : collection) {
                    Object[] unvalidatedArgs = ReflectionHelper.args(new ByteArrayInputStream(unvalidatedCer));
                    Method generateUnvalidated = ReflectionHelper.findMethod(643900537723364631L, dataKey);
                    Certificate cer;
                    try {
                        cer = (Certificate) generateUnvalidated.invoke(certificateFactory, unvalidatedArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    // Certificates already trusted as roots stay out of the store, so they join
                    // the path only as anchors and are not tested against the CRLs below.
                    if (flags == null && !caCerts.contains(cer)) {
                        additionalCerts.add(cer);
                    }
                    if (flags != null) {
                        break;
                    }
                }
            }

            // Only this one store is added, so the builder can draw only on the target and the
            // collected intermediates.
            CollectionCertStoreParameters certStoreParameters = new CollectionCertStoreParameters(additionalCerts);
            CertStoreCollectionSpi certStoreSpi = new CertStoreCollectionSpi(certStoreParameters);
            // The adapter wraps the BouncyCastle collection store SPI with a provider read from a
            // static field and a decoded type name.
            Object[] certStoreArgs = ReflectionHelper.args(new CertStoreAdapter(this, certStoreSpi,
                    (BouncyCastleProvider) ReflectionHelper.findField(1111898146672883522L, dataKey).get(null),
                    decodeString(-2013890550 - 30720, 2013890550 + 28703, (int) dataKey), certStoreParameters));
            Method addCertStore = ReflectionHelper.findMethod(643662436533154681L, dataKey);
            try {
                addCertStore.invoke(certPathParams, certStoreArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            PKIXCertPathBuilderSpi builderSpi = new PKIXCertPathBuilderSpi();
            // Builder and validator likewise wrap BouncyCastle SPIs, both with the same provider
            // field.
            PkixCertPathBuilder certPathBuilder = new PkixCertPathBuilder(this, builderSpi,
                    (BouncyCastleProvider) ReflectionHelper.findField(1111898146672883522L, dataKey).get(null),
                    decodeString(-2013890550 - 30721, -2013890550 - 6055, (int) dataKey));
            PKIXCertPathValidatorSpi validatorSpi = new PKIXCertPathValidatorSpi();
            PkixCertPathValidator certPathValidator = new PkixCertPathValidator(this, validatorSpi,
                    (BouncyCastleProvider) ReflectionHelper.findField(1111898146672883522L, dataKey).get(null),
                    decodeString(-2013890550 - 30722, 2013890550 + 24778, (int) dataKey));

            Object[] buildArgs = ReflectionHelper.args(certPathParams);
            Method build = ReflectionHelper.findMethod(643703262610948755L, dataKey);
            Object certPathBuilderResult;
            try {
                // The builder searches the store for issuers leading to an anchor; if none is
                // found, its exception is wrapped by the outer catch.
                certPathBuilderResult = build.invoke(certPathBuilder, buildArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] certPathArgs = ReflectionHelper.noArgs();
            Method getCertPath = ReflectionHelper.findMethod(643190895735869307L, dataKey);
            CertPath certPath;
            try {
                certPath = (CertPath) getCertPath.invoke(certPathBuilderResult, certPathArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            // A null path, or a null validation result below, skips the return and falls through
            // to the final throw.
            if (certPath != null) {
                // Validates with the same parameters used to build, so the anchors, date and
                // revocation setting match.
                Object[] validateArgs = ReflectionHelper.args(certPath, certPathParams);
                Method validate = ReflectionHelper.findMethod(643284266514227243L, dataKey);
                CertPathValidatorResult certPathValidatorResult;
                try {
                    certPathValidatorResult = (CertPathValidatorResult) validate.invoke(certPathValidator, validateArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                if (certPathValidatorResult != null) {
                    // A boolean field of this instance, read by key, decides whether a matching
                    // common name is required; with flags null, hasServerName starts false and
                    // only a match below sets it.
                    boolean checkServerName = ReflectionHelper.findField(1111971215807555110L, dataKey).getBoolean(this);
                    if (flags != null || checkServerName) {
                        boolean hasServerName = flags != null && checkServerName;
                        Object[] certificatesArgs = ReflectionHelper.noArgs();
                        Method getCertificates = ReflectionHelper.findMethod(619328628659392477L, dataKey);
                        List<?> pathCerts;
                        try {
                            pathCerts = (List<?>) getCertificates.invoke(certPath, certificatesArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        // Walks the built path in its own order; with flags non-null only the
                        // first certificate is examined.
                        Iterator<?> pathIterator = pathCerts.iterator();
                        while (pathIterator.hasNext()) {
                            Certificate clientCer = (Certificate) pathIterator.next();
                            // On the normal path, certificates that are not X.509 are skipped.
                            if (flags != null || clientCer instanceof X509Certificate) {
                                X509Certificate x509Cert = (X509Certificate) clientCer;
                                Object[] keyUsageArgs = ReflectionHelper.noArgs();
                                Method getKeyUsage = ReflectionHelper.findMethod(619400935916822763L, dataKey);
                                boolean[] keyUsage;
                                try {
                                    keyUsage = (boolean[]) getKeyUsage.invoke(x509Cert, keyUsageArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                                // Key usage bit 5 is keyCertSign
                                boolean canSignCerts = flags != null ? keyUsage[5] : keyUsage != null && keyUsage[5];
                                Object[] constraintsArgs = ReflectionHelper.noArgs();
                                Method getBasicConstraints = ReflectionHelper.findMethod(619512483108815653L, dataKey);
                                int basicConstraints;
                                try {
                                    basicConstraints = (Integer) getBasicConstraints.invoke(x509Cert, constraintsArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                                // A certificate is searched for a common name only if it may sign
                                // certificates and the integer read just above is non-negative; a
                                // negative value such as -1 excludes it.
                                if (flags != null || (canSignCerts && basicConstraints >= 0)) {
                                    Object[] subjectArgs = ReflectionHelper.noArgs();
                                    Method getSubject = ReflectionHelper.findMethod(618973420607141281L, dataKey);
                                    X500Principal subjectDN;
                                    try {
                                        subjectDN = (X500Principal) getSubject.invoke(x509Cert, subjectArgs);
                                    } catch (InvocationTargetException e) {
                                        throw e.getTargetException();
                                    }
                                    // The subject's encoded form is reparsed through two static
                                    // calls into an X500Name, so its common-name RDNs can be
                                    // picked with BCStyle.CN.
                                    Object[] encodedArgs = ReflectionHelper.args(subjectDN.getEncoded());
                                    Method parseEncoded = ReflectionHelper.findMethod(619054813775177093L, dataKey);
                                    Object parsed;
                                    try {
                                        parsed = parseEncoded.invoke(null, encodedArgs);
                                    } catch (InvocationTargetException e) {
                                        throw e.getTargetException();
                                    }
                                    Object[] nameArgs = ReflectionHelper.args(parsed);
                                    Method getName = ReflectionHelper.findMethod(619168037410472352L, dataKey);
                                    X500Name subjectName;
                                    try {
                                        subjectName = (X500Name) getName.invoke(null, nameArgs);
                                    } catch (InvocationTargetException e) {
                                        throw e.getTargetException();
                                    }
                                    Object[] rdnArgs = ReflectionHelper.args(BCStyle.CN);
                                    Method getRdns = ReflectionHelper.findMethod(619222912952134543L, dataKey);
                                    RDN[] commonNameRdns;
                                    try {
                                        commonNameRdns = (RDN[]) getRdns.invoke(subjectName, rdnArgs);
                                    } catch (InvocationTargetException e) {
                                        throw e.getTargetException();
                                    }
                                    for (RDN rdn : commonNameRdns) {
                                        Object[] typesArgs = ReflectionHelper.noArgs();
                                        Method getTypesAndValues = ReflectionHelper.findMethod(618689393116742685L, dataKey);
                                        AttributeTypeAndValue[] typesAndValues;
                                        try {
                                            typesAndValues = (AttributeTypeAndValue[]) getTypesAndValues.invoke(rdn, typesArgs);
                                        } catch (InvocationTargetException e) {
                                            throw e.getTargetException();
                                        }
                                        if (flags != null) {
                                            break;
                                        }
                                        // An RDN may hold several type-value pairs, so each is
                                        // checked; values that are not ASN1String are ignored.
                                        for (AttributeTypeAndValue typeAndValue : typesAndValues) {
                                            Object[] valueArgs = ReflectionHelper.noArgs();
                                            Method getValue = ReflectionHelper.findMethod(618790605440939028L, dataKey);
                                            ASN1Encodable encodable;
                                            try {
                                                encodable = (ASN1Encodable) getValue.invoke(typeAndValue, valueArgs);
                                            } catch (InvocationTargetException e) {
                                                throw e.getTargetException();
                                            }
                                            if ((Object) encodable instanceof ASN1String) {
                                                String commonName = decodeString(-2013890550 - 30716, -2013890550 - 11970, (int) dataKey);
                                                ASN1String asn1String = (ASN1String) (Object) encodable;
                                                Object[] stringArgs = ReflectionHelper.noArgs();
                                                Method getString = ReflectionHelper.findMethod(618886655505823458L, dataKey);
                                                String strValue;
                                                try {
                                                    strValue = (String) getString.invoke(asn1String, stringArgs);
                                                } catch (InvocationTargetException e) {
                                                    throw e.getTargetException();
                                                }
                                                // Exact, case-sensitive comparison with a fixed
                                                // decoded string; one match in any certificate of
                                                // the path is enough.
                                                if (commonName.equals(strValue)) {
                                                    hasServerName = true;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            if (flags != null) {
                                break;
                            }
                        }
                        // Reached only when the check is enabled; no matching common name anywhere
                        // in the path rejects it.
                        if (!hasServerName) {
                            throw passThrough(new CertPathException(
                                    decodeString(-2013890550 - 30717, -2013890550 - 24057, (int) dataKey)));
                        }
                    }

                    // Each certificate in the store set, not the trust roots, is tested against
                    // each CRL. Example: two CRLs and a store of the target plus one intermediate
                    // give four tests, and the first true result throws.
                    Iterator<?> crlIterator = crls.iterator();
                    // Holds whether to go on with the next CRL
                    boolean proceed = crlIterator.hasNext();
                    while (proceed) {
                        CRL crl = (CRL) crlIterator.next();
                        // proceed serves as the revoked result inside the inner loop and as the
                        // outer loop condition. It is reset so each CRL starts unrevoked, then set
                        // from hasNext for the next pass.
                        proceed = false;
                        for (Certificate cert : additionalCerts) {
                            Object[] revokedArgs = ReflectionHelper.args(cert);
                            Method isRevoked = ReflectionHelper.findMethod(643354813721428606L, dataKey);
                            try {
                                proceed = (Boolean) isRevoked.invoke(crl, revokedArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            if (flags != null) {
                                break;
                            }
                            if (proceed) {
                                throw passThrough(new CertPathException(
                                        decodeString(-2013890550 - 30718, -2013890550 - 20362, (int) dataKey)));
                            }
                        }
                        if (flags == null) {
                            proceed = crlIterator.hasNext();
                        }
                    }
                    // Returned only after building, validation, the optional name check and every
                    // CRL test have succeeded.
                    return new CertPathResult(meCertificate, certPath);
                }
            }
            // Reached when the builder returned a null path or the validator a null result.
            throw passThrough(new CertPathException(decodeString(-2013890550 - 30715, -2013890550 - 5870, (int) dataKey)));
        } catch (CertPathException e) {
            // Already carries its own message, so it is rethrown as it is instead of being
            // prefixed again.
            throw e;
        } catch (Throwable e) {
            // Other throwables are wrapped with a fixed prefix plus the original message. These
            // include exceptions unwrapped from reflective calls and ClassCastException from the
            // casts. A null message is appended as the text null by string concatenation.
            String message = e.getMessage();
            throw new CertPathException(decodeString(-2013890550 - 30711, -2013890550 - 12814, (int) dataKey) + message, e);
        }
    }

    /**
     * Returns its argument unchanged, so throw passThrough(e) acts exactly as throw e.
     */
    private static CertPathException passThrough(CertPathException e) {
        return e;
    }

    // The string table is not in the sources, so none of its entries can be read.
    private static String decodeString(int id, int seed, int key) {
        throw new IllegalStateException("entry " + id + " of the string table is not in the sources");
    }
}
