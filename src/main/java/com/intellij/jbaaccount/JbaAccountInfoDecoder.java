package com.intellij.jbaaccount;

import com.intellij.ide.agreement.AgreementService;
import com.intellij.ide.licensing.account.JbaCredentials;
import com.intellij.ide.remote.ActivePage;
import com.intellij.ide.licensing.remote.LicenseListResponse;
import com.intellij.ide.remote.LicensedAssetResponse;
import com.intellij.ide.licensing.remote.ValueFormatter;
import com.intellij.openapi.application.Application;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.ui.JBAccountInfoService;
import com.intellij.util.containers.ContainerUtil;
import com.jetbrains.codeWithMe.model.ReflectionBridge;
import com.jetbrains.config.xml.OAuthProviderConfig;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.time.Instant;
import java.util.Date;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class JbaAccountInfoDecoder {

    private static final String[] stringTable;
    private static final String[] stringCache;
    private static String[] decodedStrings;

    static {
        String[] table = new String[23];
        int count = 0;
        String[] flags = new String[5];
        String data = "";
        int dataLength = data.length();
        char partLength = '\u0006';
        setDecodedStrings(flags);
        int position = -1;
        int xorKey = 68;
        boolean lastBlock = false;
        // Each block holds length-prefixed parts; every part is decoded into the next table slot.
        while (true) {
            position++;
            char[] chars = data.substring(position, position + partLength).toCharArray();
            int index = 0;
            do {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 88;
                        break;
                    case 1:
                        mask = 39;
                        break;
                    case 2:
                        mask = 91;
                        break;
                    case 3:
                        mask = 85;
                        break;
                    case 4:
                        mask = 62;
                        break;
                    case 5:
                        mask = 56;
                        break;
                    default:
                        mask = 32;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (xorKey ^ mask));
                index++;
            } while (index < chars.length);
            table[count++] = new String(chars).intern();
            if ((position += partLength) < dataLength) {
                partLength = data.charAt(position);
                continue;
            }
            if (lastBlock) {
                break;
            }
            data = "";
            dataLength = data.length();
            partLength = '\u001e';
            position = -1;
            xorKey = 34;
            lastBlock = true;
        }
        stringTable = table;
        stringCache = new String[23];
    }

    @Nullable
    public static JBAccountInfoService.JBAData readJbaData(@Nullable char keyHigh, short keyMid, int keyLow,
            @Nullable JbaCredentials credentials) {
        try {
            long key = (long) keyHigh << 48 | (long) keyMid << 48 >>> 16 | (long) keyLow << 32 >>> 32;
            long loginNameKey = key ^ 0x295ce0890e9cL;
            long emailKey = key ^ 0x5be78cdb69c0L;
            long presentableNameKey = key ^ 0x784e92754b44L;
            String[] flags = getDecodedStrings();
            if (flags != null && credentials == null) {
                return null;
            }
            Object[] idArgs = ReflectionBridge.emptyArgs();
            Method idGetter = ReflectionBridge.resolveMethod(-8025488008962332781L, key);
            String id;
            try {
                id = (String) idGetter.invoke(credentials, idArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            if (id == null) {
                return null;
            }
            Object[] loginNameArgs = ReflectionBridge.args(loginNameKey);
            Method loginNameGetter = ReflectionBridge.resolveMethod(-8030044241082344325L, key);
            String loginName;
            try {
                loginName = (String) loginNameGetter.invoke(credentials, loginNameArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] emailArgs = ReflectionBridge.args(emailKey);
            Method emailGetter = ReflectionBridge.resolveMethod(-7789436997866012205L, key);
            String email;
            try {
                email = (String) emailGetter.invoke(credentials, emailArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] presentableNameArgs = ReflectionBridge.args(presentableNameKey);
            Method presentableNameGetter = ReflectionBridge.resolveMethod(-8066657062277965741L, key);
            String presentableName;
            try {
                presentableName = (String) presentableNameGetter.invoke(credentials, presentableNameArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            return new JBAccountInfoService.JBAData(id, loginName, email, presentableName);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @NotNull
    public static JBAccountInfoService.LicenseListResult.LicenseList readLicenseList(@NotNull LicenseListResponse response,
            long key) {
        try {
            String[] flags = getDecodedStrings();
            Object[] getterArgs = flags;
            if (key > 0L) {
                getterArgs = ReflectionBridge.emptyArgs();
            }
            Method licensesGetter = ReflectionBridge.resolveMethod(-8507756664617008433L, key);
            List<?> licenses;
            try {
                licenses = (List<?>) licensesGetter.invoke(response, getterArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            List<JBAccountInfoService.JbaLicense> result =
                    ContainerUtil.map(licenses, item -> toLicense((LicensedAssetResponse) item));
            return new JBAccountInfoService.LicenseListResult.LicenseList(result);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @NotNull
    public static JBAccountInfoService.JbaLicense readLicense(@NotNull long key, @NotNull LicensedAssetResponse response) {
        try {
            long licenseIdKey = key ^ 0x265fe4082212L;
            long userIdKey = key ^ 0x3e2c3b2e0141L;
            long kindKey = key ^ 0x2927a0796304L;
            long licenseeTypeKey = key ^ 0x224c658fe1eL;
            long packKey = key ^ 0x348482f30375L;
            long licensedToKey = key ^ 0x518630b1ad4fL;
            long expiryKey = key ^ 0x16f384e12580L;
            String[] flags = getDecodedStrings();
            Object[] licenseIdArgs = ReflectionBridge.args(licenseIdKey);
            Method licenseIdGetter = ReflectionBridge.resolveMethod(751475263395836636L, key);
            String licenseId;
            try {
                licenseId = (String) licenseIdGetter.invoke(response, licenseIdArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] userIdArgs = ReflectionBridge.args(userIdKey);
            Method userIdGetter = ReflectionBridge.resolveMethod(729206856885751990L, key);
            String userId;
            try {
                userId = (String) userIdGetter.invoke(response, userIdArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] kindArgs = ReflectionBridge.args(kindKey, response);
            Method kindReader = ReflectionBridge.resolveMethod(582377938725950623L, key);
            JBAccountInfoService.LicenseKind kind;
            try {
                kind = (JBAccountInfoService.LicenseKind) kindReader.invoke(null, kindArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] licenseeTypeArgs = ReflectionBridge.args(response, licenseeTypeKey);
            Method licenseeTypeReader = ReflectionBridge.resolveMethod(582474634327321291L, key);
            JBAccountInfoService.LicenseeType licenseeType;
            try {
                licenseeType = (JBAccountInfoService.LicenseeType) licenseeTypeReader.invoke(null, licenseeTypeArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] packArgs = ReflectionBridge.args(packKey, response);
            Method packReader = ReflectionBridge.resolveMethod(582569202977938415L, key);
            JBAccountInfoService.LicensePack pack;
            try {
                pack = (JBAccountInfoService.LicensePack) packReader.invoke(null, packArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] licensedToArgs = ReflectionBridge.args(licensedToKey);
            Method licensedToGetter = ReflectionBridge.resolveMethod(757693433271795375L, key);
            String licensedTo;
            try {
                licensedTo = (String) licensedToGetter.invoke(response, licensedToArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] expiryArgs = ReflectionBridge.args(expiryKey);
            Method expiryGetter = ReflectionBridge.resolveMethod(757571400805615815L, key);
            Date expiryDate;
            try {
                expiryDate = (Date) expiryGetter.invoke(response, expiryArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Instant expiresOn;
            if (flags != null && expiryDate == null) {
                expiresOn = Instant.MAX;
            } else {
                expiresOn = expiryDate.toInstant();
            }
            JBAccountInfoService.JbaLicense license = new JBAccountInfoService.JbaLicense(licenseId, userId, kind,
                    licenseeType, pack, licensedTo, expiresOn);
            if (key >= 0L && flags == null) {
                AgreementService.setInstances(new AgreementService[2]);
            }
            return license;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @NotNull
    private static JBAccountInfoService.LicensePack readLicensePack(@NotNull long key,
            @NotNull LicensedAssetResponse response) {
        try {
            long allProductsKey = key ^ 0x8ecef708b7L;
            long dotUltimateKey = key ^ 0x356aa0b41e22L;
            int dotUltimateKeyHigh = (int) (dotUltimateKey >>> 48);
            int dotUltimateKeyMid = (int) (dotUltimateKey << 16 >>> 48);
            int dotUltimateKeyLow = (int) (dotUltimateKey << 32 >>> 32);
            long studentKey = key ^ 0x3cbe3726f471L;
            String[] flags = getDecodedStrings();
            JBAccountInfoService.LicensePack pack;
            Object[] allProductsArgs = ReflectionBridge.args(allProductsKey);
            Method allProductsCheck = ReflectionBridge.resolveMethod(819950040553187505L, key);
            boolean matches;
            try {
                matches = (Boolean) allProductsCheck.invoke(response, allProductsArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            if (key > 0L && flags != null && matches) {
                pack = JBAccountInfoService.LicensePack.ALL_PRODUCTS_PACK;
            } else {
                if (key > 0L && flags != null) {
                    Object[] dotUltimateArgs = ReflectionBridge.args((char) dotUltimateKeyHigh,
                            (short) dotUltimateKeyMid, dotUltimateKeyLow);
                    Method dotUltimateCheck = ReflectionBridge.resolveMethod(820046653745511082L, key);
                    try {
                        matches = (Boolean) dotUltimateCheck.invoke(response, dotUltimateArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                if (flags != null && matches) {
                    pack = JBAccountInfoService.LicensePack.DOTULTIMATE;
                } else {
                    if (flags != null) {
                        Object[] studentArgs = ReflectionBridge.args(studentKey);
                        Method studentCheck = ReflectionBridge.resolveMethod(820108564931600440L, key);
                        try {
                            matches = (Boolean) studentCheck.invoke(response, studentArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    }
                    if (matches && (key < 0L || flags != null)) {
                        pack = JBAccountInfoService.LicensePack.STUDENT;
                    } else {
                        pack = JBAccountInfoService.LicensePack.NONE;
                    }
                }
            }
            return pack;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @NotNull
    private static JBAccountInfoService.LicenseeType readLicenseeType(@NotNull LicensedAssetResponse response, long key) {
        try {
            long companyKey = key ^ 0x63d072c2570fL;
            long individualKey = key ^ 0x40184261ff1L;
            long secondIndividualKey = key ^ 0x4e7f0776a1f4L;
            int secondIndividualKeyHigh = (int) (secondIndividualKey >>> 48);
            int secondIndividualKeyMid = (int) (secondIndividualKey << 16 >>> 48);
            int secondIndividualKeyLow = (int) (secondIndividualKey << 32 >>> 32);
            long studentKey = key ^ 0x4759dd125a3dL;
            int studentKeyHigh = (int) (studentKey >>> 48);
            int studentKeyMid = (int) (studentKey << 16 >>> 48);
            int studentKeyLow = (int) (studentKey << 32 >>> 32);
            long classroomKey = key ^ 0x445cabdc650bL;
            int classroomKeyHigh = (int) (classroomKey >>> 48);
            int classroomKeyMid = (int) (classroomKey << 16 >>> 48);
            int classroomKeyLow = (int) (classroomKey << 32 >>> 32);
            String[] flags = getDecodedStrings();
            JBAccountInfoService.LicenseeType licenseeType;
            Object[] companyArgs = ReflectionBridge.args(companyKey);
            Method companyCheck = ReflectionBridge.resolveMethod(-717539249415055026L, key);
            boolean matches;
            try {
                matches = (Boolean) companyCheck.invoke(response, companyArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            if (key >= 0L && flags != null && matches) {
                licenseeType = JBAccountInfoService.LicenseeType.COMPANY;
            } else {
                if (key >= 0L && flags != null) {
                    Object[] individualArgs = ReflectionBridge.args(individualKey);
                    Method individualCheck = ReflectionBridge.resolveMethod(-718034866084992341L, key);
                    try {
                        matches = (Boolean) individualCheck.invoke(response, individualArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                if (key >= 0L && flags != null && matches) {
                    licenseeType = JBAccountInfoService.LicenseeType.INDIVIDUAL;
                } else {
                    if (key >= 0L && flags != null) {
                        Object[] secondIndividualArgs = ReflectionBridge.args((char) secondIndividualKeyHigh,
                                (short) secondIndividualKeyMid, secondIndividualKeyLow);
                        Method secondIndividualCheck = ReflectionBridge.resolveMethod(-717944724657954507L, key);
                        try {
                            matches = (Boolean) secondIndividualCheck.invoke(response, secondIndividualArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    }
                    if (key > 0L && flags != null && matches) {
                        licenseeType = JBAccountInfoService.LicenseeType.INDIVIDUAL;
                    } else {
                        if (key > 0L && flags != null) {
                            Object[] studentArgs = ReflectionBridge.args((char) studentKeyHigh, (short) studentKeyMid,
                                    studentKeyLow);
                            Method studentCheck = ReflectionBridge.resolveMethod(-717883398254977843L, key);
                            try {
                                matches = (Boolean) studentCheck.invoke(response, studentArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                        }
                        if (flags != null && matches) {
                            licenseeType = JBAccountInfoService.LicenseeType.STUDENT;
                        } else {
                            if (flags != null) {
                                Object[] classroomArgs = ReflectionBridge.args((char) classroomKeyHigh,
                                        (short) classroomKeyMid, classroomKeyLow);
                                Method classroomCheck = ReflectionBridge.resolveMethod(-717791597548508301L, key);
                                try {
                                    matches = (Boolean) classroomCheck.invoke(response, classroomArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                            }
                            if (matches && (key <= 0L || flags != null)) {
                                licenseeType = JBAccountInfoService.LicenseeType.CLASSROOM;
                            } else {
                                licenseeType = JBAccountInfoService.LicenseeType.UNKNOWN;
                            }
                        }
                    }
                }
            }
            return licenseeType;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @NotNull
    private static JBAccountInfoService.LicenseKind readLicenseKind(@NotNull long key,
            @NotNull LicensedAssetResponse response) {
        try {
            long descriptorKey = key ^ 0x59b6f1d7948aL;
            long formatKey = key ^ 0x7ee2e054a2cfL;
            String[] flags = getDecodedStrings();
            String description;
            if (flags != null && !(response instanceof ActivePage)) {
                description = "";
            } else {
                ActivePage page = (ActivePage) response;
                Object[] descriptorArgs = ReflectionBridge.args(descriptorKey);
                Method descriptorGetter = ReflectionBridge.resolveMethod(7603453407052143282L, key);
                Object descriptor;
                try {
                    descriptor = descriptorGetter.invoke(page, descriptorArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Object[] formatArgs = ReflectionBridge.args(formatKey, new ValueFormatter());
                Method formatter = ReflectionBridge.resolveMethod(7604078828748387358L, key);
                Object formatted;
                try {
                    formatted = formatter.invoke(descriptor, formatArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                description = String.valueOf(formatted);
            }
            boolean matches = description.startsWith(
                    fmtConstant(-1255388460 + -(char) -10098, 1255388460 + (char) -9896, (int) key));
            if (key > 0L && flags != null) {
                if (matches) {
                    return JBAccountInfoService.LicenseKind.TRIAL;
                }
                matches = description.startsWith(
                        fmtConstant(-1255388460 + -(char) -10099, 1255519530 - (char) -18601, (int) key));
            }
            if (matches) {
                return JBAccountInfoService.LicenseKind.FREE;
            }
            return JBAccountInfoService.LicenseKind.STANDARD;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @NotNull
    public static JBAccountInfoService.JbaServiceConfiguration readServiceConfiguration(long key) throws IOException {
        try {
            long accountUrlKey = key ^ 0x3849809bd97bL;
            long apiUrlKey = key ^ 0x243c55abc0f9L;
            int apiUrlKeyHigh = (int) (apiUrlKey >>> 48);
            int apiUrlKeyMid = (int) (apiUrlKey << 16 >>> 48);
            int apiUrlKeyLow = (int) (apiUrlKey << 32 >>> 32);
            long clientIdKey = key ^ 0x67747564ea9fL;
            int clientIdKeyHigh = (int) (clientIdKey >>> 48);
            int clientIdKeyMid = (int) (clientIdKey << 16 >>> 48);
            int clientIdKeyLow = (int) (clientIdKey << 32 >>> 32);
            long providerSourceKey = key ^ 0x5d19322f8926L;
            long providersKey = key ^ 0x706a77253babL;
            int providersKeyHigh = (int) (providersKey >>> 48);
            int providersKeyMid = (int) (providersKey << 16 >>> 48);
            int providersKeyLow = (int) (providersKey << 32 >>> 32);
            Object[] accountUrlArgs = ReflectionBridge.args(accountUrlKey);
            Method accountUrlGetter = ReflectionBridge.resolveMethod(-4357565624175873229L, key);
            String accountUrl;
            try {
                accountUrl = (String) accountUrlGetter.invoke(null, accountUrlArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] apiUrlArgs = ReflectionBridge.args((char) apiUrlKeyHigh, (short) apiUrlKeyMid, apiUrlKeyLow);
            Method apiUrlGetter = ReflectionBridge.resolveMethod(-4496101097528339419L, key);
            String apiUrl;
            try {
                apiUrl = (String) apiUrlGetter.invoke(null, apiUrlArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] clientIdArgs = ReflectionBridge.args((char) clientIdKeyHigh, (short) clientIdKeyMid,
                    clientIdKeyLow);
            Method clientIdGetter = ReflectionBridge.resolveMethod(-4331974212392944377L, key);
            String clientId;
            try {
                clientId = (String) clientIdGetter.invoke(null, clientIdArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] providerSourceArgs = ReflectionBridge.args(providerSourceKey);
            Method providerSourceGetter = ReflectionBridge.resolveMethod(-4385589077835314504L, key);
            Object providerSource;
            try {
                providerSource = providerSourceGetter.invoke(null, providerSourceArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] providersArgs = ReflectionBridge.args((char) providersKeyHigh, (short) providersKeyMid,
                    providersKeyLow);
            Method providersGetter = ReflectionBridge.resolveMethod(-4371414991898843943L, key);
            List<?> providers;
            try {
                providers = (List<?>) providersGetter.invoke(providerSource, providersArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            List<JBAccountInfoService.JbaOAuthProvider> oauthProviders =
                    ContainerUtil.map(providers, item -> readOAuthProvider((OAuthProviderConfig) item));
            return new JBAccountInfoService.JbaServiceConfiguration(accountUrl, apiUrl, clientId, oauthProviders);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @NotNull
    private static JBAccountInfoService.JbaOAuthProvider readOAuthProvider(@NotNull OAuthProviderConfig provider) {
        try {
            long key = 65338749122994L;
            long providerIdKey = key ^ 0x32a47ee5856bL;
            int providerIdKeyHigh = (int) (providerIdKey >>> 48);
            int providerIdKeyMid = (int) (providerIdKey << 16 >>> 48);
            int providerIdKeyLow = (int) (providerIdKey << 32 >>> 32);
            long providerNameKey = key ^ 0x1bb67957ce0fL;
            int providerNameKeyHigh = (int) (providerNameKey >>> 48);
            int providerNameKeyMid = (int) (providerNameKey << 16 >>> 48);
            int providerNameKeyLow = (int) (providerNameKey << 32 >>> 32);
            long iconUrlKey = key ^ 0x5fa2460dbf2eL;
            int iconUrlKeyHigh = (int) (iconUrlKey >>> 48);
            int iconUrlKeyMid = (int) (iconUrlKey << 16 >>> 48);
            int iconUrlKeyLow = (int) (iconUrlKey << 32 >>> 32);
            long authUrlKey = key ^ 0x5c4d876c31e4L;
            Object[] providerIdArgs = ReflectionBridge.args((char) providerIdKeyHigh, (short) providerIdKeyMid,
                    providerIdKeyLow);
            Method providerIdGetter = ReflectionBridge.resolveMethod(8718042497453774754L, key);
            String providerId;
            try {
                providerId = (String) providerIdGetter.invoke(provider, providerIdArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] providerNameArgs = ReflectionBridge.args((char) providerNameKeyHigh, (short) providerNameKeyMid,
                    providerNameKeyLow);
            Method providerNameGetter = ReflectionBridge.resolveMethod(8895881400599058135L, key);
            String providerName;
            try {
                providerName = (String) providerNameGetter.invoke(provider, providerNameArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] iconUrlArgs = ReflectionBridge.args((char) iconUrlKeyHigh, (short) iconUrlKeyMid, iconUrlKeyLow);
            Method iconUrlGetter = ReflectionBridge.resolveMethod(8896047901489027664L, key);
            String iconUrl;
            try {
                iconUrl = (String) iconUrlGetter.invoke(provider, iconUrlArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] authUrlArgs = ReflectionBridge.args(authUrlKey);
            Method authUrlGetter = ReflectionBridge.resolveMethod(8896001742939396402L, key);
            String authUrl;
            try {
                authUrl = (String) authUrlGetter.invoke(provider, authUrlArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            return new JBAccountInfoService.JbaOAuthProvider(providerId, providerName, iconUrl, authUrl);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Nullable
    private static String loadString(char keyHigh, short keyMid, int keyLow) {
        try {
            long key = (long) keyHigh << 48 | (long) keyMid << 48 >>> 16 | (long) keyLow << 32 >>> 32;
            long valueKey = key ^ 0x17a1df66b0dfL;
            try {
                Object[] valueArgs = ReflectionBridge.args(valueKey);
                Method valueGetter = ReflectionBridge.resolveMethod(2989607913283739996L, key);
                try {
                    return (String) valueGetter.invoke(null, valueArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            } catch (IOException ignored) {
                return null;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static void publishAuthStateChanged(@Nullable JBAccountInfoService.JBAData data, long key) {
        String[] flags = getDecodedStrings();
        Application application = ApplicationManager.getApplication();
        Object listener = application;
        if (flags != null) {
            if (application == null) {
                return;
            }
            listener = application.getMessageBus().syncPublisher(JBAccountInfoService.AuthStateListener.TOPIC);
        }
        ((JBAccountInfoService.AuthStateListener) listener).authStateChanged(data);
    }

    @NotNull
    public static AgreementService requireService(long key) {
        try {
            long availabilityKey = key ^ 0x54e064a788d1L;
            long instanceKey = key ^ 0x48c331895258L;
            Object[] availabilityArgs = ReflectionBridge.args(availabilityKey);
            Method availabilityCheck = ReflectionBridge.resolveMethod(-4737201175432348752L, key);
            boolean available;
            try {
                available = (Boolean) availabilityCheck.invoke(null, availabilityArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            if (!available) {
                throw new IllegalStateException(fmtConstant(-1252373850 - -23623, -1252373850 - -21752, (int) key));
            }
            Object[] instanceArgs = ReflectionBridge.args(instanceKey);
            Method instanceGetter = ReflectionBridge.resolveMethod(-4816893120335289815L, key);
            try {
                return (AgreementService) instanceGetter.invoke(null, instanceArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static void validateName(@NotNull String name, long key) {
        try {
            String[] flags = getDecodedStrings();
            char[] chars = name.toCharArray();
            int length = chars.length;
            int index = 0;
            while (index < length) {
                char ch = chars[index];
                if (key > 0L && flags != null) {
                    if (ch != '_' && !Character.isLetterOrDigit(ch)) {
                        throw new IllegalArgumentException(
                                fmtConstant(-683661120 + -(char) -21992, -683661120 + -(char) -17085, (int) key) + name);
                    }
                    index++;
                }
                if (flags == null) {
                    break;
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    private static JBAccountInfoService.JbaLicense toLicense(LicensedAssetResponse response) {
        try {
            long key = 129343811272647L;
            Object[] licenseArgs = ReflectionBridge.args(key ^ 0x605026beb426L, response);
            Method licenseReader = ReflectionBridge.resolveMethod(-4886393599397998070L, key);
            try {
                return (JBAccountInfoService.JbaLicense) licenseReader.invoke(null, licenseArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static void setDecodedStrings(String[] strings) {
        decodedStrings = strings;
    }

    public static String[] getDecodedStrings() {
        return decodedStrings;
    }

    // Decrypts an entry of the string table on first use and caches it.
    private static String fmtConstant(int id, int mask, int key) {
        int index = (id ^ key ^ 0x1aa3) & 0xffff;
        if (JbaAccountInfoDecoder.stringCache[index] == null) {
            char[] strChars = stringTable[index].toCharArray();
            int shift;
            switch (strChars[0] & 0xff) {
                case 0: shift = 46; break;
                case 1: shift = 45; break;
                case 2: shift = 255; break;
                case 3: shift = 71; break;
                case 4: shift = 51; break;
                case 5: shift = 79; break;
                case 6: shift = 159; break;
                case 7: shift = 126; break;
                case 8: shift = 37; break;
                case 9: shift = 166; break;
                case 10: shift = 88; break;
                case 11: shift = 130; break;
                case 12: shift = 35; break;
                case 13: shift = 174; break;
                case 14: shift = 115; break;
                case 15: shift = 254; break;
                case 16: shift = 228; break;
                case 17: shift = 105; break;
                case 18: shift = 251; break;
                case 19: shift = 53; break;
                case 20: shift = 198; break;
                case 21: shift = 154; break;
                case 22: shift = 170; break;
                case 23: shift = 250; break;
                case 24: shift = 227; break;
                case 25: shift = 229; break;
                case 26: shift = 81; break;
                case 27: shift = 95; break;
                case 28: shift = 176; break;
                case 29: shift = 22; break;
                case 30: shift = 49; break;
                case 31: shift = 73; break;
                case 32: shift = 243; break;
                case 33: shift = 158; break;
                case 34: shift = 117; break;
                case 35: shift = 175; break;
                case 36: shift = 1; break;
                case 37: shift = 77; break;
                case 38: shift = 74; break;
                case 39: shift = 42; break;
                case 40: shift = 248; break;
                case 41: shift = 216; break;
                case 42: shift = 123; break;
                case 43: shift = 172; break;
                case 44: shift = 189; break;
                case 45: shift = 237; break;
                case 46: shift = 168; break;
                case 47: shift = 120; break;
                case 48: shift = 31; break;
                case 49: shift = 201; break;
                case 50: shift = 163; break;
                case 51: shift = 139; break;
                case 52: shift = 58; break;
                case 53: shift = 184; break;
                case 54: shift = 181; break;
                case 55: shift = 143; break;
                case 56: shift = 244; break;
                case 57: shift = 150; break;
                case 58: shift = 83; break;
                case 59: shift = 191; break;
                case 60: shift = 179; break;
                case 61: shift = 87; break;
                case 62: shift = 211; break;
                case 63: shift = 129; break;
                case 64: shift = 147; break;
                case 65: shift = 131; break;
                case 66: shift = 232; break;
                case 67: shift = 210; break;
                case 68: shift = 52; break;
                case 69: shift = 206; break;
                case 70: shift = 56; break;
                case 71: shift = 106; break;
                case 72: shift = 32; break;
                case 73: shift = 108; break;
                case 74: shift = 146; break;
                case 75: shift = 212; break;
                case 76: shift = 182; break;
                case 77: shift = 190; break;
                case 78: shift = 27; break;
                case 79: shift = 164; break;
                case 80: shift = 110; break;
                case 81: shift = 144; break;
                case 82: shift = 127; break;
                case 83: shift = 69; break;
                case 84: shift = 116; break;
                case 85: shift = 111; break;
                case 86: shift = 196; break;
                case 87: shift = 221; break;
                case 88: shift = 18; break;
                case 89: shift = 62; break;
                case 90: shift = 162; break;
                case 91: shift = 157; break;
                case 92: shift = 156; break;
                case 93: shift = 15; break;
                case 94: shift = 40; break;
                case 95: shift = 134; break;
                case 96: shift = 122; break;
                case 97: shift = 153; break;
                case 98: shift = 96; break;
                case 99: shift = 219; break;
                case 100: shift = 236; break;
                case 101: shift = 205; break;
                case 102: shift = 161; break;
                case 103: shift = 24; break;
                case 104: shift = 67; break;
                case 105: shift = 91; break;
                case 106: shift = 186; break;
                case 107: shift = 36; break;
                case 108: shift = 223; break;
                case 109: shift = 203; break;
                case 110: shift = 109; break;
                case 111: shift = 197; break;
                case 112: shift = 226; break;
                case 113: shift = 220; break;
                case 114: shift = 23; break;
                case 115: shift = 218; break;
                case 116: shift = 137; break;
                case 117: shift = 19; break;
                case 118: shift = 65; break;
                case 119: shift = 101; break;
                case 120: shift = 68; break;
                case 121: shift = 169; break;
                case 122: shift = 4; break;
                case 123: shift = 173; break;
                case 124: shift = 2; break;
                case 125: shift = 21; break;
                case 126: shift = 241; break;
                case 127: shift = 209; break;
                case 128: shift = 183; break;
                case 129: shift = 98; break;
                case 130: shift = 238; break;
                case 131: shift = 61; break;
                case 132: shift = 92; break;
                case 133: shift = 76; break;
                case 134: shift = 0; break;
                case 135: shift = 34; break;
                case 136: shift = 195; break;
                case 137: shift = 102; break;
                case 138: shift = 17; break;
                case 139: shift = 124; break;
                case 140: shift = 245; break;
                case 141: shift = 138; break;
                case 142: shift = 121; break;
                case 143: shift = 253; break;
                case 144: shift = 63; break;
                case 145: shift = 80; break;
                case 146: shift = 119; break;
                case 147: shift = 178; break;
                case 148: shift = 149; break;
                case 149: shift = 204; break;
                case 150: shift = 233; break;
                case 151: shift = 152; break;
                case 152: shift = 136; break;
                case 153: shift = 145; break;
                case 154: shift = 29; break;
                case 155: shift = 193; break;
                case 156: shift = 142; break;
                case 157: shift = 199; break;
                case 158: shift = 192; break;
                case 159: shift = 155; break;
                case 160: shift = 84; break;
                case 161: shift = 125; break;
                case 162: shift = 208; break;
                case 163: shift = 6; break;
                case 164: shift = 180; break;
                case 165: shift = 112; break;
                case 166: shift = 151; break;
                case 167: shift = 231; break;
                case 168: shift = 113; break;
                case 169: shift = 252; break;
                case 170: shift = 93; break;
                case 171: shift = 215; break;
                case 172: shift = 78; break;
                case 173: shift = 94; break;
                case 174: shift = 207; break;
                case 175: shift = 50; break;
                case 176: shift = 225; break;
                case 177: shift = 89; break;
                case 178: shift = 141; break;
                case 179: shift = 239; break;
                case 180: shift = 26; break;
                case 181: shift = 97; break;
                case 182: shift = 47; break;
                case 183: shift = 247; break;
                case 184: shift = 16; break;
                case 185: shift = 99; break;
                case 186: shift = 85; break;
                case 187: shift = 90; break;
                case 188: shift = 167; break;
                case 189: shift = 200; break;
                case 190: shift = 5; break;
                case 191: shift = 194; break;
                case 192: shift = 224; break;
                case 193: shift = 11; break;
                case 194: shift = 118; break;
                case 195: shift = 202; break;
                case 196: shift = 100; break;
                case 197: shift = 185; break;
                case 198: shift = 222; break;
                case 199: shift = 30; break;
                case 200: shift = 33; break;
                case 201: shift = 246; break;
                case 202: shift = 165; break;
                case 203: shift = 59; break;
                case 204: shift = 240; break;
                case 205: shift = 8; break;
                case 206: shift = 64; break;
                case 207: shift = 48; break;
                case 208: shift = 148; break;
                case 209: shift = 9; break;
                case 210: shift = 132; break;
                case 211: shift = 107; break;
                case 212: shift = 44; break;
                case 213: shift = 104; break;
                case 214: shift = 171; break;
                case 215: shift = 55; break;
                case 216: shift = 86; break;
                case 217: shift = 177; break;
                case 218: shift = 230; break;
                case 219: shift = 38; break;
                case 220: shift = 128; break;
                case 221: shift = 57; break;
                case 222: shift = 82; break;
                case 223: shift = 10; break;
                case 224: shift = 214; break;
                case 225: shift = 66; break;
                case 226: shift = 28; break;
                case 227: shift = 103; break;
                case 228: shift = 43; break;
                case 229: shift = 114; break;
                case 230: shift = 20; break;
                case 231: shift = 160; break;
                case 232: shift = 242; break;
                case 233: shift = 12; break;
                case 234: shift = 14; break;
                case 235: shift = 217; break;
                case 236: shift = 140; break;
                case 237: shift = 188; break;
                case 238: shift = 41; break;
                case 239: shift = 13; break;
                case 240: shift = 54; break;
                case 241: shift = 72; break;
                case 242: shift = 187; break;
                case 243: shift = 133; break;
                case 244: shift = 70; break;
                case 245: shift = 3; break;
                case 246: shift = 75; break;
                case 247: shift = 60; break;
                case 248: shift = 25; break;
                case 249: shift = 7; break;
                case 250: shift = 135; break;
                case 251: shift = 213; break;
                case 252: shift = 39; break;
                case 253: shift = 249; break;
                case 254: shift = 234; break;
                default: shift = 235; break;
            }
            int seed = mask ^ key;
            int evenKey = (seed & 0xff) - shift;
            if (evenKey < 0) {
                evenKey += 256;
            }
            int oddKey = ((seed & 0xffff) >>> 8) - shift;
            if (oddKey < 0) {
                oddKey += 256;
            }
            for (int i = 0; i < strChars.length; i++) {
                if (i % 2 == 0) {
                    strChars[i] = (char) (strChars[i] ^ evenKey);
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ strChars[i]) & 0xff;
                } else {
                    strChars[i] = (char) (strChars[i] ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ strChars[i]) & 0xff;
                }
            }
            JbaAccountInfoDecoder.stringCache[index] = new String(strChars).intern();
        }
        return JbaAccountInfoDecoder.stringCache[index];
    }

    // Rethrows any throwable, checked or not, without wrapping it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
