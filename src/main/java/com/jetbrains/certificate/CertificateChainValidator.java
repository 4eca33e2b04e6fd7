package com.jetbrains.certificate;

import com.intellij.ide.agreement.AgreementService;
import com.intellij.jbaaccount.api.proxy.ProxyException;
import com.jetbrains.config.xml.CertificateStatus;
import com.jetbrains.config.xml.HashAlgorithm;
import com.jetbrains.certificate.core.crypto.rsa.key.spec.RsaPublicParameters;
import com.jetbrains.codeWithMe.model.ReflectionBridge;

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

public class CertificateChainValidator {

  private final HashAlgorithm handler;
  private static AgreementService[] context;
  private static final String[] encodedStrings;
  private static final String[] decodedStrings;

  // Decodes the packed string table used by decodeString.
  static {
    String[] strings = new String[8];
    int count = 0;
    String source = "";
    int sourceLength = ""
      .length();
    char chunkLength = '\u0005';
    int position = -1;
    setContext(null);
    nextChunk: while (true) {
      int seed = 43;
      position++;
      String chunk = source.substring(position, position + chunkLength);
      int mode = -1;
      while (true) {
        int currentMode = mode;
        char[] chars = chunk.toCharArray();
        int length = chars.length;
        int index = 0;
        int remaining = length;
        char[] buffer = chars;
        int xorSeed = seed;
        int decoding;
        if (length <= 1) {
          decoding = 0;
        } else {
          decoding = 1;
        }
        while (true) {
          if (decoding != 0) {
            int limit = remaining;
            remaining = limit;
            if (limit <= index) {
              String decoded = new String(buffer).intern();
              switch (currentMode) {
                case 0:
                  strings[count++] = decoded;
                  if ((position += chunkLength) < sourceLength) {
                    chunkLength = source.charAt(position);
                    break;
                  }
                  encodedStrings = strings;
                  decodedStrings = new String[8];
                  break nextChunk;
                default:
                  strings[count++] = decoded;
                  if ((position += chunkLength) < sourceLength) {
                    chunkLength = source.charAt(position);
                    continue nextChunk;
                  }
                  source = "";
                  sourceLength = ""
                    .length();
                  chunkLength = 'P';
                  position = -1;
                  break;
              }
              seed = 48;
              position++;
              chunk = source.substring(position, position + chunkLength);
              mode = 0;
              break;
            }
            decoding = 0;
            continue;
          }
          int xorValue = xorSeed;
          char[] target = buffer;
          int targetIndex = index;
          while (true) {
            char[] output = target;
            int outputIndex = targetIndex;
            int mixer = xorValue;
            char ch = target[targetIndex];
            int salt;
            switch (index % 7) {
              case 0:
                salt = 8;
                break;
              case 1:
                salt = 60;
                break;
              case 2:
                salt = 45;
                break;
              case 3:
                salt = 118;
                break;
              case 4:
                salt = 71;
                break;
              case 5:
                salt = 14;
                break;
              default:
                salt = 21;
                break;
            }
            output[outputIndex] = (char) (ch ^ (mixer ^ salt));
            index++;
            if (xorSeed != 0) {
              decoding = 1;
              break;
            }
            xorValue = xorSeed;
            target = buffer;
            targetIndex = xorSeed;
          }
        }
      }
    }
  }

  public CertificateChainValidator(HashAlgorithm handler) {
    this.handler = handler;
  }

  // All calls below are resolved reflectively through ReflectionBridge.
  @NotNull
  protected Object loadCertificate(long key) throws Exception {
    try {
      Object[] factoryArgs = ReflectionBridge.args(decodeString(1165212300 + 13071, -1165212300 - 16809, (int) key));
      Method getFactory = ReflectionBridge.method(7430188079157044798L, key);
      Object factory;
      try {
        factory = getFactory.invoke(null, factoryArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object holder = ReflectionBridge.field(7430818903489168626L, key).get(this);
      Object[] streamArgs = ReflectionBridge.args(new ByteArrayInputStream((byte[]) ReflectionBridge.field(7336283428031532356L, key).get(holder)));
      Method generateCertificate = ReflectionBridge.method(7430331456579521253L, key);
      try {
        return (Certificate) generateCertificate.invoke(factory, streamArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @NotNull
  public final Object validateChain(byte[] cert, Collection trustedList, boolean validateCRL, long key) throws Exception {
    try {
      long anchorKey = key ^ 0x58ed40819735L;
      long hashKey = key ^ 0x676bcb677202L;
      long rsaKey = key ^ 0x563b32d7072dL;
      long verifyKey = key ^ 0x7155b7f77ee3L;
      long statusKey = key ^ 0x7f52aa682b89L;
      int statusHigh = (int) (statusKey >>> 48);
      int statusMid = (int) (statusKey << 16 >>> 48);
      int statusLow = (int) (statusKey << 32 >>> 32);
      AgreementService[] services = getContext();
      Object[] factoryArgs = ReflectionBridge.args(decodeString(99744270 + (char) -32607, -99744270 - 28081, (int) key));
      Method getFactory = ReflectionBridge.method(-1141648908997431029L, key);
      CertificateFactory loadedFactory;
      try {
        loadedFactory = (CertificateFactory) getFactory.invoke(null, factoryArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      CertificateFactory certFactory = loadedFactory;
      Object holder = ReflectionBridge.field(-1140876898369580089L, key).get(this);
      Object[] holderStreamArgs = ReflectionBridge.args(new ByteArrayInputStream((byte[]) ReflectionBridge.field(-936984370661957296L, key).get(holder)));
      Method generateAll = ReflectionBridge.method(-1141561246225978322L, key);
      Collection generated;
      try {
        generated = (Collection) generateAll.invoke(certFactory, holderStreamArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Collection revocationLists = generated;
      Object[] certStreamArgs = ReflectionBridge.args(new ByteArrayInputStream(cert));
      Method generateOne = ReflectionBridge.method(-1141504198004384304L, key);
      Object generatedCert;
      try {
        generatedCert = generateOne.invoke(certFactory, certStreamArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      X509Certificate thisCert = (X509Certificate) generatedCert;
      Set certificates = new HashSet<>();
      AgreementService[] currentServices = services;
      certificates.add(thisCert);
      boolean chainIsValid = false;
      int failureCode = 0;
      try {
        Object[] anchorArgs = ReflectionBridge.args(anchorKey);
        Method loadAnchor = ReflectionBridge.method(-1140786733076266560L, key);
        Object anchor;
        try {
          anchor = loadAnchor.invoke(this, anchorArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        X509Certificate parentCert = (X509Certificate) anchor;
        X509CertSelector target = new X509CertSelector();
        Object[] selectorArgs = ReflectionBridge.args(thisCert);
        Method setCertificate = ReflectionBridge.method(-1141382814393303383L, key);
        try {
          setCertificate.invoke(target, selectorArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        PKIXBuilderParameters parameters = new PKIXBuilderParameters(Collections.singleton(new TrustAnchor(parentCert,
          null)), target);
        revocationDone: {
          PKIXBuilderParameters currentParameters;
          Object revocationArg;
          applyRevocation: {
            readKeyUsage: {
              Exception failure;
              try {
                currentParameters = parameters;
                revocationArg = currentServices;
                if (key < 0L) {
                  break applyRevocation;
                }
                if (revocationArg != null) {
                  break readKeyUsage;
                }
                try {
                  Object[] disableArgs = ReflectionBridge.args(false);
                  Method setRevocation = ReflectionBridge.method(-1141350793997043776L, key);
                  PKIXBuilderParameters revocationTarget = currentParameters;
                  try {
                    setRevocation.invoke(revocationTarget, disableArgs);
                  } catch (InvocationTargetException e1) {
                    throw e1.getTargetException();
                  }
                  if (!validateCRL) {
                    currentParameters = parameters;
                    break readKeyUsage;
                  }
                  break revocationDone;
                } catch (Exception e1) {
                  failure = e1;
                }
              } catch (Exception e1) {
                try {
                  throw passThrough(e1);
                } catch (Exception e2) {
                  failure = e2;
                }
              }
              throw passThrough(failure);
            }
            Object[] keyUsageArgs = ReflectionBridge.noArgs();
            Method getKeyUsage = ReflectionBridge.method(-1126316242042396607L, key);
            try {
              revocationArg = getKeyUsage.invoke(thisCert, keyUsageArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          Object[] configureArgs = ReflectionBridge.args(revocationArg);
          Method configure = ReflectionBridge.method(-1141276589194374043L, key);
          PKIXBuilderParameters configureTarget = currentParameters;
          try {
            configure.invoke(configureTarget, configureArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        Iterator trustedIterator = trustedList.iterator();
        collectCertificates: while (true) {
          Object builder;
          buildPath: {
            addCertStore: {
              if (trustedIterator.hasNext()) {
                byte[] trustedBytes = (byte[]) trustedIterator.next();
                do {
                  try {
                    Object[] trustedArgs = ReflectionBridge.args(new ByteArrayInputStream(trustedBytes));
                    Method generateTrusted = ReflectionBridge.method(-1141504198004384304L, key);
                    Certificate trustedCert;
                    try {
                      trustedCert = (Certificate) generateTrusted.invoke(certFactory, trustedArgs);
                    } catch (InvocationTargetException e) {
                      throw e.getTargetException();
                    }
                    certificates.add(trustedCert);
                    builder = currentServices;
                    if (key < 0L) {
                      break buildPath;
                    }
                    if (builder != null) {
                      break addCertStore;
                    }
                    if (currentServices == null) {
                      continue collectCertificates;
                    }
                  } catch (Exception e) {
                    throw passThrough(e);
                  }
                } while (key < 0L);
              }
              Object[] storeArgs = ReflectionBridge.args(decodeString(99744270 + (char) -32610, 99744270 + 20755, (int) key),
                new CollectionCertStoreParameters(certificates));
              Method getStore = ReflectionBridge.method(-1140740575434772571L, key);
              Object store;
              try {
                store = getStore.invoke(null, storeArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              Object[] addStoreArgs = ReflectionBridge.args(store);
              Method addStore = ReflectionBridge.method(-1141195998653461570L, key);
              try {
                addStore.invoke(parameters, addStoreArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            }
            Object[] builderArgs = ReflectionBridge.args(decodeString(99744270 + (char) -32609, 99744270 + 8971, (int) key));
            Method getBuilder = ReflectionBridge.method(-1140665860771106163L, key);
            try {
              builder = getBuilder.invoke(null, builderArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          Object[] buildArgs = ReflectionBridge.args(parameters);
          Method build = ReflectionBridge.method(-1141113374485743020L, key);
          Object pathBuilder = builder;
          Object buildResult;
          try {
            buildResult = build.invoke(pathBuilder, buildArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] pathArgs = ReflectionBridge.noArgs();
          Method getCertPath = ReflectionBridge.method(-1141093593048287300L, key);
          CertPath certPath;
          try {
            certPath = (CertPath) getCertPath.invoke(buildResult, pathArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Exception failure;
          validatePath: {
            boolean pathValid;
            try {
              Object validator = certPath;
              if (key > 0L) {
                if (validator == null) {
                  break;
                }
                try {
                  Object[] validatorArgs = ReflectionBridge.args(decodeString(99744270 + (char) -32612, 99744270 + 23916, (int) key));
                  Method getValidator = ReflectionBridge.method(-1140558182142443684L, key);
                  try {
                    validator = getValidator.invoke(null, validatorArgs);
                  } catch (InvocationTargetException e1) {
                    throw e1.getTargetException();
                  }
                } catch (Exception e1) {
                  failure = e1;
                  break validatePath;
                }
              }
              try {
                Object[] validateArgs = ReflectionBridge.args(certPath, parameters);
                Method validate = ReflectionBridge.method(-1140975879068428052L, key);
                Object pathValidator = validator;
                try {
                  pathValid = (CertPathValidatorResult) validate.invoke(pathValidator, validateArgs) != null;
                } catch (InvocationTargetException e1) {
                  throw e1.getTargetException();
                }
              } catch (Exception e1) {
                failure = e1;
                break validatePath;
              }
            } catch (Exception e1) {
              try {
                throw passThrough(e1);
              } catch (Exception e2) {
                failure = e2;
                break validatePath;
              }
            }
            chainIsValid = pathValid;
            Object[] chainArgs = ReflectionBridge.noArgs();
            Method getCertificates = ReflectionBridge.method(-1126080496199862502L, key);
            List chain;
            try {
              chain = (List) getCertificates.invoke(certPath, chainArgs);
            } catch (InvocationTargetException e1) {
              throw e1.getTargetException();
            }
            List fullChain;
            try {
              fullChain = chain;
              if (currentServices == null) {
                if (fullChain == null) {
                  break;
                }
                fullChain = chain;
              }
            } catch (Exception e1) {
              throw passThrough(e1);
            }
            if (!fullChain.isEmpty()) {
              List validatingChain = new ArrayList<>(chain);
              validatingChain.add(parentCert);
              X509Certificate issuedCert = null;
              Iterator chainIterator = validatingChain.iterator();
              AgreementService[] loopServices;
              do {
                if (!chainIterator.hasNext()) {
                  break;
                }
                Certificate certValidator = (Certificate) chainIterator.next();
                X509Certificate validatorCert = (X509Certificate) X509Certificate.class
                  .cast(certValidator);
                checkLink: {
                  X509Certificate keySource;
                  Object[] keyArgs;
                  fetchKey: {
                    noKeyArgs: {
                      Exception linkFailure;
                      useValidator: {
                        firstLink: {
                          Exception stepFailure;
                          try {
                            if (key < 0L || currentServices != null) {
                              break;
                            }
                            try {
                              keySource = issuedCert;
                              keyArgs = currentServices;
                              if (key >= 0L) {
                                if (keyArgs == null) {
                                  if (keySource == null) {
                                    break firstLink;
                                  }
                                  break useValidator;
                                }
                                break noKeyArgs;
                              }
                              break fetchKey;
                            } catch (Exception e3) {
                              stepFailure = e3;
                            }
                          } catch (Exception e3) {
                            try {
                              throw passThrough(e3);
                            } catch (Exception e4) {
                              stepFailure = e4;
                            }
                          }
                          throw passThrough(stepFailure);
                        }
                        // The first certificate of the chain has nothing to be checked against yet.
                        issuedCert = validatorCert;
                        try {
                          loopServices = currentServices;
                          if (key < 0L) {
                            continue;
                          }
                          if (loopServices == null) {
                            break checkLink;
                          }
                        } catch (Exception e2) {
                          linkFailure = e2;
                          throw passThrough(linkFailure);
                        }
                      }
                      try {
                        keySource = validatorCert;
                        break noKeyArgs;
                      } catch (Exception e2) {
                        linkFailure = e2;
                      }
                      throw passThrough(linkFailure);
                    }
                    keyArgs = ReflectionBridge.noArgs();
                  }
                  Method getPublicKey = ReflectionBridge.method(-1125203744067643584L, key);
                  X509Certificate keyHolder = keySource;
                  Object[] publicKeyArgs = keyArgs;
                  PublicKey publicKey;
                  try {
                    publicKey = (PublicKey) getPublicKey.invoke(keyHolder, publicKeyArgs);
                  } catch (InvocationTargetException e1) {
                    throw e1.getTargetException();
                  }
                  PublicKey cpk = publicKey;
                  X509Certificate signedCert = issuedCert;
                  Object[] sigAlgArgs = ReflectionBridge.noArgs();
                  Method getSigAlgName = ReflectionBridge.method(-1140526070600457572L, key);
                  String sigAlg;
                  try {
                    sigAlg = (String) getSigAlgName.invoke(signedCert, sigAlgArgs);
                  } catch (InvocationTargetException e1) {
                    throw e1.getTargetException();
                  }
                  String algName = sigAlg;
                  Object[] hashArgs = ReflectionBridge.args(hashKey, algName);
                  Method toHashAlgorithm = ReflectionBridge.method(-1144548319230970763L, key);
                  HashAlgorithm hashAlgorithm;
                  try {
                    hashAlgorithm = (HashAlgorithm) toHashAlgorithm.invoke(null, hashArgs);
                  } catch (InvocationTargetException e1) {
                    throw e1.getTargetException();
                  }
                  signatureCheck: {
                    Object signatureSource;
                    castSignature: {
                      loadSignature: {
                        boolean verified;
                        rsaDone: {
                          Exception rsaFailure;
                          rsaError: {
                            Exception checkFailure;
                            try {
                              signatureSource = hashAlgorithm;
                              if (key <= 0L) {
                                break castSignature;
                              }
                              if (signatureSource == null) {
                                break loadSignature;
                              }
                              try {
                                verified = cpk instanceof RSAPublicKey;
                                if (currentServices == null) {
                                  try {
                                    if (verified) {
                                      RSAPublicKey modulusHolder = (RSAPublicKey) RSAPublicKey.class
                                        .cast(cpk);
                                      Object[] modulusArgs = ReflectionBridge.noArgs();
                                      Method getModulus = ReflectionBridge.method(-1144449517533087930L, key);
                                      BigInteger modulus;
                                      try {
                                        modulus = (BigInteger) getModulus.invoke(modulusHolder,
                                          modulusArgs);
                                      } catch (InvocationTargetException e4) {
                                        throw e4.getTargetException();
                                      }
                                      RSAPublicKey exponentHolder = (RSAPublicKey) RSAPublicKey.class
                                        .cast(cpk);
                                      Object[] exponentArgs = ReflectionBridge.noArgs();
                                      Method getExponent = ReflectionBridge.method(-1144344019346252544L, key);
                                      BigInteger exponent;
                                      try {
                                        exponent = (BigInteger) getExponent.invoke(exponentHolder,
                                          exponentArgs);
                                      } catch (InvocationTargetException e4) {
                                        throw e4.getTargetException();
                                      }
                                      RsaPublicParameters rsaParameters = new RsaPublicParameters(false,
                                        modulus, exponent, rsaKey);
                                      X509Certificate tbsSource = issuedCert;
                                      Object[] tbsArgs = ReflectionBridge.noArgs();
                                      Method getTbs = ReflectionBridge.method(-1140418065130443164L, key);
                                      byte[] tbsBytes;
                                      try {
                                        tbsBytes = (byte[]) getTbs.invoke(tbsSource,
                                          tbsArgs);
                                      } catch (InvocationTargetException e4) {
                                        throw e4.getTargetException();
                                      }
                                      X509Certificate signatureHolder = issuedCert;
                                      Object[] signatureArgs = ReflectionBridge.noArgs();
                                      Method getSignature = ReflectionBridge.method(-1140337375434513924L, key);
                                      byte[] signatureBytes;
                                      try {
                                        signatureBytes = (byte[]) getSignature.invoke(signatureHolder,
                                          signatureArgs);
                                      } catch (InvocationTargetException e4) {
                                        throw e4.getTargetException();
                                      }
                                      Object[] verifyArgs = ReflectionBridge.args(hashAlgorithm, rsaParameters, tbsBytes, signatureBytes, verifyKey);
                                      Method verifyRsa = ReflectionBridge.method(-1144319646027458732L, key);
                                      try {
                                        verified = (Boolean) verifyRsa.invoke(null, verifyArgs);
                                        break rsaDone;
                                      } catch (InvocationTargetException e4) {
                                        throw e4.getTargetException();
                                      }
                                    }
                                    break loadSignature;
                                  } catch (Exception e4) {
                                    rsaFailure = e4;
                                    break rsaError;
                                  }
                                }
                                break rsaDone;
                              } catch (Exception e4) {
                                checkFailure = e4;
                              }
                            } catch (Exception e4) {
                              try {
                                throw passThrough(e4);
                              } catch (Exception e5) {
                                checkFailure = e5;
                              }
                            }
                            try {
                              throw passThrough(checkFailure);
                            } catch (Exception e4) {
                              rsaFailure = e4;
                            }
                          }
                          throw passThrough(rsaFailure);
                        }
                        chainIsValid = verified;
                        if (key <= 0L || currentServices == null) {
                          break signatureCheck;
                        }
                      }
                      Object[] signatureInstanceArgs = ReflectionBridge.args(algName);
                      Method getSignatureInstance = ReflectionBridge.method(-1030571045275426616L, key);
                      try {
                        signatureSource = getSignatureInstance.invoke(null, signatureInstanceArgs);
                      } catch (InvocationTargetException e2) {
                        throw e2.getTargetException();
                      }
                    }
                    Signature signature = (Signature) signatureSource;
                    Signature sigCheck = signature;
                    Object[] initArgs = ReflectionBridge.args(cpk);
                    Method initVerify = ReflectionBridge.method(-1140268100158672936L, key);
                    try {
                      initVerify.invoke(sigCheck, initArgs);
                    } catch (InvocationTargetException e2) {
                      throw e2.getTargetException();
                    }
                    X509Certificate tbsHolder = issuedCert;
                    Object[] tbsArgs = ReflectionBridge.noArgs();
                    Method getTbs = ReflectionBridge.method(-1140418065130443164L, key);
                    byte[] tbsBytes;
                    try {
                      tbsBytes = (byte[]) getTbs.invoke(tbsHolder, tbsArgs);
                    } catch (InvocationTargetException e2) {
                      throw e2.getTargetException();
                    }
                    Object[] updateArgs = ReflectionBridge.args(tbsBytes);
                    Method update = ReflectionBridge.method(-1030360660893082181L, key);
                    try {
                      update.invoke(sigCheck, updateArgs);
                    } catch (InvocationTargetException e2) {
                      throw e2.getTargetException();
                    }
                    X509Certificate signatureHolder = issuedCert;
                    Object[] signatureArgs = ReflectionBridge.noArgs();
                    Method getSignature = ReflectionBridge.method(-1140337375434513924L, key);
                    byte[] signatureBytes;
                    try {
                      signatureBytes = (byte[]) getSignature.invoke(signatureHolder, signatureArgs);
                    } catch (InvocationTargetException e2) {
                      throw e2.getTargetException();
                    }
                    Object[] verifyArgs = ReflectionBridge.args(signatureBytes);
                    Method verify = ReflectionBridge.method(-1030279282741851933L, key);
                    try {
                      chainIsValid = (Boolean) verify.invoke(sigCheck, verifyArgs);
                    } catch (InvocationTargetException e2) {
                      throw e2.getTargetException();
                    }
                  }
                  boolean linkValid;
                  primeCheck: {
                    primeDone: {
                      primeFailed: {
                        Exception primeFailure;
                        primeStage1: {
                          Exception stageFailure;
                          primeStage2: {
                            Exception innerFailure;
                            primeStage3: {
                              Exception outerFailure;
                              try {
                                linkValid = chainIsValid;
                                if (currentServices != null) {
                                  break primeCheck;
                                }
                                try {
                                  if (linkValid) {
                                    try {
                                      linkValid = cpk instanceof RSAPublicKey;
                                      if (currentServices == null) {
                                        try {
                                          if (linkValid) {
                                            try {
                                              RSAPublicKey exponentHolder = (RSAPublicKey) RSAPublicKey.class
                                                .cast(cpk);
                                              Object[] exponentArgs = ReflectionBridge.noArgs();
                                              Method getExponent = ReflectionBridge.method(-1144344019346252544L, key);
                                              Object exponentValue;
                                              try {
                                                exponentValue = getExponent.invoke(exponentHolder, exponentArgs);
                                              } catch (InvocationTargetException e5) {
                                                throw e5.getTargetException();
                                              }
                                              RSAPublicKey modulusHolder = (RSAPublicKey) RSAPublicKey.class
                                                .cast(cpk);
                                              Object[] modulusArgs = ReflectionBridge.noArgs();
                                              Method getModulus = ReflectionBridge.method(-1144449517533087930L, key);
                                              Object modulusValue;
                                              try {
                                                modulusValue = getModulus.invoke(modulusHolder, modulusArgs);
                                              } catch (InvocationTargetException e5) {
                                                throw e5.getTargetException();
                                              }
                                              Object[] primeArgs = ReflectionBridge.args(exponentValue, modulusValue);
                                              Method getPrimeCheck = ReflectionBridge.method(-1140217719848696148L, key);
                                              Supplier supplier;
                                              try {
                                                supplier = (Supplier) getPrimeCheck.invoke(null,
                                                  primeArgs);
                                              } catch (InvocationTargetException e5) {
                                                throw e5.getTargetException();
                                              }
                                              linkValid = (Boolean) supplier.get();
                                              if (currentServices != null) {
                                                break primeCheck;
                                              }
                                              if (!linkValid) {
                                                break primeFailed;
                                              }
                                            } catch (Exception e5) {
                                              primeFailure = e5;
                                              break primeStage1;
                                            }
                                          }
                                          break primeDone;
                                        } catch (Exception e5) {
                                          stageFailure = e5;
                                          break primeStage2;
                                        }
                                      }
                                      break primeCheck;
                                    } catch (Exception e5) {
                                      innerFailure = e5;
                                      break primeStage3;
                                    }
                                  }
                                  break primeDone;
                                } catch (Exception e5) {
                                  outerFailure = e5;
                                }
                              } catch (Exception e5) {
                                try {
                                  throw passThrough(e5);
                                } catch (Exception e6) {
                                  outerFailure = e6;
                                }
                              }
                              try {
                                throw passThrough(outerFailure);
                              } catch (Exception e5) {
                                innerFailure = e5;
                              }
                            }
                            try {
                              throw passThrough(innerFailure);
                            } catch (Exception e4) {
                              stageFailure = e4;
                            }
                          }
                          try {
                            throw passThrough(stageFailure);
                          } catch (Exception e3) {
                            primeFailure = e3;
                          }
                        }
                        throw passThrough(primeFailure);
                      }
                      chainIsValid = false;
                      failureCode = 1;
                    }
                    linkValid = chainIsValid;
                  }
                  if (!linkValid) {
                    break;
                  }
                  issuedCert = validatorCert;
                }
                loopServices = currentServices;
              } while (loopServices == null);
            }
            break;
          }
          throw passThrough(failure);
        }
      } catch (Exception e) {
        chainIsValid = false;
        failureCode = 2;
      }
      Exception failure;
      crlCheck: {
        try {
          if (key <= 0L || !chainIsValid) {
            break crlCheck;
          }
        } catch (Exception e1) {
          try {
            throw passThrough(e1);
          } catch (Exception e2) {
            failure = e2;
            throw passThrough(failure);
          }
        }
        Iterator crlIterator = revocationLists.iterator();
        nextCrl: while (true) {
          boolean hasNext = crlIterator.hasNext();
          checkCrl: while (true) {
            Object current = null;
            int done;
            if (hasNext) {
              current = crlIterator.next();
              done = 0;
            } else {
              done = 1;
            }
            finish: while (true) {
              if (done != 0) {
                try {
                  Object[] statusArgs = ReflectionBridge.args((char) statusHigh, (short) statusMid, statusLow, thisCert);
                  Method createStatus = ReflectionBridge.method(-1051938926643697776L, key);
                  try {
                    current = (CertificateStatus) createStatus.invoke(null, statusArgs);
                  } catch (InvocationTargetException e1) {
                    throw e1.getTargetException();
                  }
                  if (key >= 0L) {
                    AgreementService[] latest = AgreementService.getContext();
                    if (key > 0L) {
                      if (latest == null) {
                        return current;
                      }
                      latest = new AgreementService[3];
                    }
                    setContext(latest);
                    return current;
                  }
                } catch (Exception e1) {
                  throw passThrough(e1);
                }
                done = 0;
                continue;
              }
              CRL crl = (CRL) current;
              Iterator certIterator = certificates.iterator();
              nextCert: while (true) {
                hasNext = certIterator.hasNext();
                while (true) {
                  Object candidate = null;
                  int exhausted;
                  if (hasNext) {
                    candidate = certIterator.next();
                    exhausted = 0;
                  } else {
                    exhausted = 1;
                  }
                  while (true) {
                    if (exhausted != 0) {
                      candidate = currentServices;
                      if (key > 0L) {
                        if (candidate != null) {
                          done = 1;
                          continue finish;
                        }
                        continue nextCrl;
                      }
                      exhausted = 0;
                      continue;
                    }
                    Object[] revokedArgs = ReflectionBridge.args((Certificate) candidate);
                    Method isRevoked = ReflectionBridge.method(-1140905968027256135L, key);
                    try {
                      hasNext = (Boolean) isRevoked.invoke(crl, revokedArgs);
                    } catch (InvocationTargetException e1) {
                      throw e1.getTargetException();
                    }
                    if (currentServices != null) {
                      continue checkCrl;
                    }
                    try {
                      if (key < 0L) {
                        break;
                      }
                      if (hasNext) {
                        throw new ValidationException(this,
                          decodeString(99744270 + (char) -32613, -99744270 - 15273, (int) key));
                      }
                    } catch (Exception e1) {
                      throw passThrough(e1);
                    }
                    if (currentServices == null) {
                      continue nextCert;
                    }
                    exhausted = 1;
                  }
                }
              }
            }
          }
        }
      }
      String suffix;
      try {
        suffix = failureCode > 0 ? decodeString(99744270 + (char) -32611, -99744270 - 5493, (int) key) + failureCode + "" : "";
      } catch (Exception e1) {
        failure = e1;
        throw passThrough(failure);
      }
      throw new ChainException(this, decodeString(99744270 + (char) -32614, 99744270 + 17531, (int) key) + suffix);
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  private static Supplier<Boolean> probablePrimeCheck(BigInteger exponent, BigInteger modulus) {
    return () -> {
      try {
        long key = 75725686919149L;
        long powKey = key ^ 0x1abd56460a85L;
        AgreementService[] services = getContext();
        Object[] bitLengthArgs = ReflectionBridge.noArgs();
        Method bitLength = ReflectionBridge.method(5515278258113881456L, key);
        int intValue;
        try {
          intValue = (Integer) bitLength.invoke(modulus, bitLengthArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        BigInteger random = new BigInteger(Math.max(intValue >> 1, 128), new Random());
        AgreementService[] currentServices = services;
        boolean booleanValue;
        decided: {
          rejected: {
            compared: {
              ProxyException failure;
              try {
                Object[] firstArgs = ReflectionBridge.args(random);
                Method first = ReflectionBridge.method(5515463474663710811L, key);
                Object firstResult;
                try {
                  firstResult = first.invoke(modulus, firstArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                Object[] secondArgs = ReflectionBridge.args(modulus);
                Method second = ReflectionBridge.method(5515641232224489765L, key);
                Object secondResult;
                try {
                  secondResult = second.invoke(firstResult, secondArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                Object[] equalsArgs = ReflectionBridge.args(secondResult);
                Method equalsMethod = ReflectionBridge.method(5514889102771865035L, key);
                try {
                  booleanValue = (Boolean) equalsMethod.invoke(random, equalsArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                if (currentServices != null) {
                  break compared;
                }
                if (!booleanValue) {
                  break rejected;
                }
              } catch (ProxyException e) {
                try {
                  throw passThrough(e);
                } catch (ProxyException e1) {
                  failure = e1;
                  throw passThrough(failure);
                }
              }
              try {
                Object[] powArgs = ReflectionBridge.args(exponent, modulus);
                Method modPow = ReflectionBridge.method(5515387464830170223L, key);
                Object expected;
                try {
                  expected = modPow.invoke(random, powArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                Object[] powModArgs = ReflectionBridge.args(powKey, random, exponent, modulus);
                Method powModMethod = ReflectionBridge.method(5513918012528416987L, key);
                Object actual;
                try {
                  actual = powModMethod.invoke(null, powModArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                Object[] compareArgs = ReflectionBridge.args(actual);
                Method equalsMethod = ReflectionBridge.method(5514889102771865035L, key);
                try {
                  booleanValue = (Boolean) equalsMethod.invoke(expected, compareArgs);
                  break compared;
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
              } catch (ProxyException e) {
                failure = e;
              }
              throw passThrough(failure);
            }
            try {
              if (currentServices != null) {
                break decided;
              }
              if (booleanValue) {
                booleanValue = true;
                break decided;
              }
            } catch (ProxyException e) {
              throw passThrough(e);
            }
          }
          booleanValue = false;
        }
        return booleanValue;
      } catch (Throwable thrown) {
        throw sneakyThrow(thrown);
      }
    };
  }

  private static Object powMod(long key, BigInteger base, BigInteger exponent, BigInteger modulus) {
    try {
      AgreementService[] services = getContext();
      BigInteger result;
      computePower: {
        checkModulus: {
          ProxyException failure;
          try {
            result = (BigInteger) ReflectionBridge.field(5047754160343973599L, key).get(null);
            Object[] modulusArgs = services;
            if (key > 0L) {
              if (modulusArgs != null) {
                break computePower;
              }
              modulusArgs = ReflectionBridge.args(modulus);
            }
            Method isUnit = ReflectionBridge.method(5047911579541425998L, key);
            BigInteger unit = result;
            Object[] unitArgs = modulusArgs;
            boolean booleanValue;
            try {
              booleanValue = (Boolean) isUnit.invoke(unit, unitArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            if (!booleanValue) {
              break checkModulus;
            }
          } catch (ProxyException e) {
            try {
              throw passThrough(e);
            } catch (ProxyException e1) {
              failure = e1;
              throw passThrough(failure);
            }
          }
          try {
            return (BigInteger) ReflectionBridge.field(5047893315183824282L, key).get(null);
          } catch (ProxyException e) {
            failure = e;
          }
          throw passThrough(failure);
        }
        result = (BigInteger) ReflectionBridge.field(5047754160343973599L, key).get(null);
      }
      BigInteger accumulator = result;
      Object[] modArgs = ReflectionBridge.args(modulus);
      Method mod = ReflectionBridge.method(5048083038550563744L, key);
      BigInteger power;
      try {
        power = (BigInteger) mod.invoke(base, modArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      while (true) {
        BigInteger remaining = exponent;
        Object[] compareArgs = ReflectionBridge.args(ReflectionBridge.field(5047893315183824282L, key).get(null));
        Method compareTo = ReflectionBridge.method(5048031161659878985L, key);
        int intValue;
        try {
          intValue = (Integer) compareTo.invoke(remaining, compareArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        int finished;
        if (intValue > 0) {
          finished = 0;
        } else {
          finished = 1;
        }
        while (true) {
          BigInteger current;
          if (finished == 0) {
            int bitIndex;
            shiftStep: {
              ProxyException failure;
              try {
                current = exponent;
                if (services != null) {
                  return current;
                }
                bitIndex = 0;
                if (services != null) {
                  break shiftStep;
                }
              } catch (ProxyException e) {
                try {
                  throw passThrough(e);
                } catch (ProxyException e1) {
                  failure = e1;
                  throw passThrough(failure);
                }
              }
              multiplyStep: {
                try {
                  Object[] bitArgs = ReflectionBridge.args(bitIndex);
                  Method testBit = ReflectionBridge.method(5048218603035575761L, key);
                  BigInteger bitSource = current;
                  boolean booleanValue;
                  try {
                    booleanValue = (Boolean) testBit.invoke(bitSource, bitArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                  if (!booleanValue) {
                    break multiplyStep;
                  }
                } catch (ProxyException e) {
                  failure = e;
                  throw passThrough(failure);
                }
                BigInteger factor = accumulator;
                Object[] multiplyArgs = ReflectionBridge.args(power);
                Method multiply = ReflectionBridge.method(5048166485109176551L, key);
                Object product;
                try {
                  product = multiply.invoke(factor, multiplyArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                Object[] reduceArgs = ReflectionBridge.args(modulus);
                Method reduce = ReflectionBridge.method(5048083038550563744L, key);
                try {
                  accumulator = (BigInteger) reduce.invoke(product, reduceArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
              }
              current = exponent;
              bitIndex = 1;
            }
            Object[] shiftArgs = ReflectionBridge.args(bitIndex);
            Method shiftRight = ReflectionBridge.method(5048353882260709670L, key);
            BigInteger shiftSource = current;
            BigInteger shifted;
            try {
              shifted = (BigInteger) shiftRight.invoke(shiftSource, shiftArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            exponent = shifted;
            BigInteger squareBase = power;
            Object[] squareArgs = ReflectionBridge.args(power);
            Method square = ReflectionBridge.method(5048166485109176551L, key);
            Object squared;
            try {
              squared = square.invoke(squareBase, squareArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object[] squareModArgs = ReflectionBridge.args(modulus);
            Method squareMod = ReflectionBridge.method(5048083038550563744L, key);
            BigInteger reduced;
            try {
              reduced = (BigInteger) squareMod.invoke(squared, squareModArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            power = reduced;
            if (services != null) {
              finished = 1;
              continue;
            }
            break;
          }
          if (key > 0L) {
            current = accumulator;
            return current;
          }
          finished = 0;
        }
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public static void setContext(AgreementService[] newContext) {
    context = newContext;
  }

  public static AgreementService[] getContext() {
    return context;
  }

  private static Exception passThrough(Exception e) {
    return e;
  }

  // Decodes and caches an entry of the string table.
  private static String decodeString(int param, int key, int mask) {
    int slot = (param ^ mask ^ 0xffff89e6) & 0xffff;
    if (decodedStrings[slot] == null) {
      char[] chars = encodedStrings[slot].toCharArray();
      int offset;
      switch (chars[0] & 0xff) {
        case 0: offset = 231; break;
        case 1: offset = 40; break;
        case 2: offset = 112; break;
        case 3: offset = 70; break;
        case 4: offset = 194; break;
        case 5: offset = 34; break;
        case 6: offset = 255; break;
        case 7: offset = 95; break;
        case 8: offset = 38; break;
        case 9: offset = 60; break;
        case 10: offset = 127; break;
        case 11: offset = 240; break;
        case 12: offset = 178; break;
        case 13: offset = 69; break;
        case 14: offset = 234; break;
        case 15: offset = 205; break;
        case 16: offset = 1; break;
        case 17: offset = 25; break;
        case 18: offset = 186; break;
        case 19: offset = 227; break;
        case 20: offset = 12; break;
        case 21: offset = 85; break;
        case 22: offset = 86; break;
        case 23: offset = 124; break;
        case 24: offset = 254; break;
        case 25: offset = 201; break;
        case 26: offset = 116; break;
        case 27: offset = 221; break;
        case 28: offset = 84; break;
        case 29: offset = 82; break;
        case 30: offset = 50; break;
        case 31: offset = 67; break;
        case 32: offset = 172; break;
        case 33: offset = 108; break;
        case 34: offset = 147; break;
        case 35: offset = 132; break;
        case 36: offset = 49; break;
        case 37: offset = 88; break;
        case 38: offset = 177; break;
        case 39: offset = 183; break;
        case 40: offset = 167; break;
        case 41: offset = 237; break;
        case 42: offset = 224; break;
        case 43: offset = 184; break;
        case 44: offset = 244; break;
        case 45: offset = 209; break;
        case 46: offset = 248; break;
        case 47: offset = 158; break;
        case 48: offset = 102; break;
        case 49: offset = 136; break;
        case 50: offset = 208; break;
        case 51: offset = 193; break;
        case 52: offset = 120; break;
        case 53: offset = 11; break;
        case 54: offset = 138; break;
        case 55: offset = 90; break;
        case 56: offset = 26; break;
        case 57: offset = 173; break;
        case 58: offset = 190; break;
        case 59: offset = 63; break;
        case 60: offset = 6; break;
        case 61: offset = 171; break;
        case 62: offset = 56; break;
        case 63: offset = 59; break;
        case 64: offset = 181; break;
        case 65: offset = 96; break;
        case 66: offset = 32; break;
        case 67: offset = 202; break;
        case 68: offset = 169; break;
        case 69: offset = 166; break;
        case 70: offset = 58; break;
        case 71: offset = 199; break;
        case 72: offset = 55; break;
        case 73: offset = 153; break;
        case 74: offset = 66; break;
        case 75: offset = 17; break;
        case 76: offset = 98; break;
        case 77: offset = 133; break;
        case 78: offset = 247; break;
        case 79: offset = 27; break;
        case 80: offset = 192; break;
        case 81: offset = 198; break;
        case 82: offset = 79; break;
        case 83: offset = 65; break;
        case 84: offset = 53; break;
        case 85: offset = 218; break;
        case 86: offset = 51; break;
        case 87: offset = 83; break;
        case 88: offset = 143; break;
        case 89: offset = 100; break;
        case 90: offset = 111; break;
        case 91: offset = 31; break;
        case 92: offset = 157; break;
        case 93: offset = 78; break;
        case 94: offset = 206; break;
        case 95: offset = 105; break;
        case 96: offset = 215; break;
        case 97: offset = 107; break;
        case 98: offset = 155; break;
        case 99: offset = 36; break;
        case 100: offset = 228; break;
        case 101: offset = 121; break;
        case 102: offset = 213; break;
        case 103: offset = 142; break;
        case 104: offset = 154; break;
        case 105: offset = 182; break;
        case 106: offset = 118; break;
        case 107: offset = 104; break;
        case 108: offset = 43; break;
        case 109: offset = 174; break;
        case 110: offset = 13; break;
        case 111: offset = 242; break;
        case 112: offset = 150; break;
        case 113: offset = 119; break;
        case 114: offset = 106; break;
        case 115: offset = 145; break;
        case 116: offset = 94; break;
        case 117: offset = 3; break;
        case 118: offset = 229; break;
        case 119: offset = 236; break;
        case 120: offset = 196; break;
        case 121: offset = 135; break;
        case 122: offset = 241; break;
        case 123: offset = 212; break;
        case 124: offset = 62; break;
        case 125: offset = 64; break;
        case 126: offset = 33; break;
        case 127: offset = 211; break;
        case 128: offset = 146; break;
        case 129: offset = 233; break;
        case 130: offset = 230; break;
        case 131: offset = 10; break;
        case 132: offset = 126; break;
        case 133: offset = 7; break;
        case 134: offset = 21; break;
        case 135: offset = 225; break;
        case 136: offset = 81; break;
        case 137: offset = 22; break;
        case 138: offset = 125; break;
        case 139: offset = 130; break;
        case 140: offset = 47; break;
        case 141: offset = 75; break;
        case 142: offset = 232; break;
        case 143: offset = 239; break;
        case 144: offset = 151; break;
        case 145: offset = 223; break;
        case 146: offset = 152; break;
        case 147: offset = 185; break;
        case 148: offset = 80; break;
        case 149: offset = 175; break;
        case 150: offset = 139; break;
        case 151: offset = 140; break;
        case 152: offset = 101; break;
        case 153: offset = 74; break;
        case 154: offset = 44; break;
        case 155: offset = 122; break;
        case 156: offset = 61; break;
        case 157: offset = 203; break;
        case 158: offset = 159; break;
        case 159: offset = 197; break;
        case 160: offset = 220; break;
        case 161: offset = 103; break;
        case 162: offset = 117; break;
        case 163: offset = 52; break;
        case 164: offset = 131; break;
        case 165: offset = 238; break;
        case 166: offset = 45; break;
        case 167: offset = 46; break;
        case 168: offset = 4; break;
        case 169: offset = 114; break;
        case 170: offset = 87; break;
        case 171: offset = 92; break;
        case 172: offset = 113; break;
        case 173: offset = 9; break;
        case 174: offset = 226; break;
        case 175: offset = 249; break;
        case 176: offset = 16; break;
        case 177: offset = 123; break;
        case 178: offset = 176; break;
        case 179: offset = 165; break;
        case 180: offset = 219; break;
        case 181: offset = 164; break;
        case 182: offset = 30; break;
        case 183: offset = 89; break;
        case 184: offset = 207; break;
        case 185: offset = 245; break;
        case 186: offset = 134; break;
        case 187: offset = 18; break;
        case 188: offset = 39; break;
        case 189: offset = 8; break;
        case 190: offset = 251; break;
        case 191: offset = 216; break;
        case 192: offset = 41; break;
        case 193: offset = 188; break;
        case 194: offset = 162; break;
        case 195: offset = 110; break;
        case 196: offset = 77; break;
        case 197: offset = 187; break;
        case 198: offset = 0; break;
        case 199: offset = 91; break;
        case 200: offset = 235; break;
        case 201: offset = 214; break;
        case 202: offset = 129; break;
        case 203: offset = 141; break;
        case 204: offset = 93; break;
        case 205: offset = 109; break;
        case 206: offset = 48; break;
        case 207: offset = 195; break;
        case 208: offset = 191; break;
        case 209: offset = 243; break;
        case 210: offset = 148; break;
        case 211: offset = 28; break;
        case 212: offset = 68; break;
        case 213: offset = 252; break;
        case 214: offset = 179; break;
        case 215: offset = 76; break;
        case 216: offset = 246; break;
        case 217: offset = 128; break;
        case 218: offset = 180; break;
        case 219: offset = 115; break;
        case 220: offset = 97; break;
        case 221: offset = 170; break;
        case 222: offset = 253; break;
        case 223: offset = 73; break;
        case 224: offset = 144; break;
        case 225: offset = 42; break;
        case 226: offset = 160; break;
        case 227: offset = 29; break;
        case 228: offset = 2; break;
        case 229: offset = 14; break;
        case 230: offset = 250; break;
        case 231: offset = 204; break;
        case 232: offset = 210; break;
        case 233: offset = 217; break;
        case 234: offset = 163; break;
        case 235: offset = 37; break;
        case 236: offset = 72; break;
        case 237: offset = 156; break;
        case 238: offset = 20; break;
        case 239: offset = 137; break;
        case 240: offset = 35; break;
        case 241: offset = 99; break;
        case 242: offset = 222; break;
        case 243: offset = 57; break;
        case 244: offset = 24; break;
        case 245: offset = 168; break;
        case 246: offset = 23; break;
        case 247: offset = 161; break;
        case 248: offset = 54; break;
        case 249: offset = 71; break;
        case 250: offset = 19; break;
        case 251: offset = 149; break;
        case 252: offset = 189; break;
        case 253: offset = 15; break;
        case 254: offset = 5; break;
        default: offset = 200; break;
      }
      int base = offset;
      int mixed;
      int k1 = ((mixed = key ^ mask) & 0xff) - base;
      if (k1 < 0) {
        k1 += 256;
      }
      int k2 = ((mixed & 0xffff) >>> 8) - base;
      if (k2 < 0) {
        k2 += 256;
      }
      for (int i = 0; i < chars.length; i++) {
        int parity = i % 2;
        int at = i;
        char c = chars[at];
        if (parity == 0) {
          chars[at] = (char) (c ^ k1);
          k1 = ((k1 >>> 3 | k1 << 5) ^ chars[i]) & 0xff;
        } else {
          chars[at] = (char) (c ^ k2);
          k2 = ((k2 >>> 3 | k2 << 5) ^ chars[i]) & 0xff;
        }
      }
      decodedStrings[slot] = new String(chars).intern();
    }
    return decodedStrings[slot];
  }

  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
