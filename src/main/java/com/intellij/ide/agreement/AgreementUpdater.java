package com.intellij.ide.agreement;

import com.intellij.ide.gdpr.EndUserAgreement;
import com.intellij.ide.gdpr.Version;
import com.intellij.ide.service.AgreementManager;
import com.intellij.ide.remote.LicensedAssetResponse;
import com.intellij.jbaaccount.model.AgreementContext;
import com.intellij.openapi.application.ex.ApplicationInfoEx;
import com.intellij.openapi.application.impl.ApplicationInfoImpl;
import com.intellij.openapi.diagnostic.Logger;
import com.jetbrains.codeWithMe.model.ReflectionBridge;
import com.jetbrains.config.xml.StringTable;
import com.jetbrains.ls.responses.ObtainAgreementResponse;
import com.jetbrains.ls.responses.ResponseCode;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class AgreementUpdater {
  private static final Logger LOG;
  private static final String lookupName;
  @NotNull
  private final String agreementCode;
  @NotNull
  private final String productCode;
  private final long buildDate;
  private final boolean eap;
  private static final String[] stringTable;
  private static final String[] stringCache;
  // Fills the encoded string table and initializes the static fields that depend on it.
  static {
    long seed = 54645152347347L;
    String[] strings = new String[23];
    int index = 0;
    String text = "";
    int length = ""
      .length();
    char ch = '\b';
    int pos = -1;
    outer: while (true) {
      int key = 119;
      pos++;
      String chunk = text.substring(pos, pos + ch);
      int mode = -1;
      while (true) {
        int currentMode = mode;
        int modeSnapshot = mode;
        char[] chars = chunk.toCharArray();
        int charCount = chars.length;
        int charIndex = 0;
        int limit = charCount;
        char[] buffer = chars;
        int keyCopy = key;
        int pending;
        if (charCount <= 1) { pending = 0; } else {pending = 1;}
        while (true) {
          if (pending != 0) {
            int limitCopy = limit;
            char[] bufferCopy = buffer;
            int keyValue = keyCopy;
            limit = limitCopy;
            if (limitCopy <= charIndex) {
              String decoded = new String(buffer).intern();
              int limitValue = limit;
              switch (currentMode) {
                case 0:
                  strings[index++] = decoded;
                  if ((pos += ch) < length) {
                    ch = text.charAt(pos);
                    break;
                  }
                  stringTable = strings;
                  stringCache = new String[23];
                  lookupName = decodeString(283431264, 283433537, (int) seed);
                  LOG = Logger.getInstance(decodeString(283373340 + (char) -7583, 283373340 + (char) -10543,
                                                        (int) seed));
                  break outer;
                default:
                  strings[index++] = decoded;
                  if ((pos += ch) < length) {
                    ch = text.charAt(pos);
                    continue outer;
                  }
                  text = "";
                  length = ""
                    .length();
                  ch = '\u000f';
                  pos = -1;
                  break;
              }
              key = 20;
              pos++;
              chunk = text.substring(pos, pos + ch);
              mode = 0;
              break;
            }
            pending = 0;
            continue;
          }
          int xorKey = keyCopy;
          char[] target = buffer;
          int position = charIndex;
          while (true) {
            char[] targetCopy = target;
            int slot = position;
            int keyPart = xorKey;
            char original = target[position];
            int mask;
            switch (charIndex % 7) {
              case 0:
                mask = 34;
                break;
              case 1:
                mask = 26;
                break;
              case 2:
                mask = 26;
                break;
              case 3:
                mask = 107;
                break;
              case 4:
                mask = 46;
                break;
              case 5:
                mask = 40;
                break;
              default:
                mask = 92;
                break;
            }
            targetCopy[slot] = (char) (original ^ (keyPart ^ mask));
            charIndex++;
            if (keyCopy != 0) { pending = 1; break; }
            xorKey = keyCopy;
            target = buffer;
            position = keyCopy;
          }
        }
      }
    }
  }
  public AgreementUpdater(@NotNull String agreementCode, @NotNull String productCode) {
    long seed = 65014443077031L;
    String marker = FlowMarker.current();
    if (agreementCode == null) {
      throwArgumentError(0);
    }
    if (productCode == null) {
      throwArgumentError(1);
    }
    this.agreementCode = agreementCode;
    this.productCode = productCode;
    ApplicationInfoEx shadowInstance = ApplicationInfoImpl.getShadowInstance();
    buildDate = Long.parseLong(new SimpleDateFormat(decodeString(1523164470 - (char) -8908, -1523164470 - -(char) -7730, (int) seed), Locale.US)
                                 .format(shadowInstance.getMajorReleaseBuildDate().getTime()));
    eap = shadowInstance.isEAP();
    if (marker != null) { AgreementService.populate(new AgreementService[4]); }
  }
  @NotNull
  private Version loadAcceptedVersion() {
    long seed = 140584003940477L;
    Version acceptedVersion = EndUserAgreement.getAcceptedVersion(productCode);
    if (acceptedVersion == null) {
      throwArgumentError(2);
    }
    return acceptedVersion;
  }
  public void refreshAgreement() {
    long seed = 100643163237001L;
    long serviceKey = seed ^ 0x57984b2d849dL;
    long managerKey = seed ^ 0x5abe31245336L;
    long contextKey = seed ^ 0x431b0d9f4907L;
    long providerKey = seed ^ 0x6913ba63381dL;
    long sourceKey = seed ^ 0x11b012166f17L;
    long fallbackKey = seed ^ 0x7057e1826029L;
    long licensedKey = seed ^ 0x68243ea4437aL;
    String marker = FlowMarker.current();
    Version version = loadAcceptedVersion();
    String flow = marker;
    logUpdate:{
      versionCheck:{
        if (flow != null) break logUpdate;
        if (version.isUnknown()) return;
        break versionCheck;
      }
      LOG.info(decodeString(-805425150 - -7979, -805425150 - -16674, (int) seed) + productCode +
               decodeString(-805425150 - -7980, -805425150 - 11193, (int) seed));
    }
    try {
      String licensedValue = null;
      Object[] serviceArgs = ReflectionBridge.packArgs(serviceKey);
      Method serviceMethod = ReflectionBridge.resolveMethod(7774315084569949420L, seed);
      AgreementService service;
      try { service = (AgreementService)serviceMethod.invoke(null, serviceArgs); }
      catch (InvocationTargetException e) { throw e.getTargetException(); }
      AgreementService currentService = service;
      Object[] managerArgs = ReflectionBridge.packArgs(managerKey);
      Method managerMethod = ReflectionBridge.resolveMethod(7724905947258544777L, seed);
      AgreementManager manager;
      try { manager = (AgreementManager)managerMethod.invoke(currentService, managerArgs); }
      catch (InvocationTargetException e) { throw e.getTargetException(); }
      AgreementManager currentManager = manager;
      Object[] contextArgs = ReflectionBridge.packArgs(contextKey);
      Method contextMethod = ReflectionBridge.resolveMethod(7712669170424258577L, seed);
      AgreementContext context;
      try { context = (AgreementContext)contextMethod.invoke(currentManager, contextArgs); }
      catch (InvocationTargetException e) { throw e.getTargetException(); }
      AgreementContext currentContext = context;
      Object[] providerArgs = ReflectionBridge.packArgs(providerKey);
      Method providerMethod = ReflectionBridge.resolveMethod(7532714807197859187L, seed);
      Object provider;
      try { provider = providerMethod.invoke(null, providerArgs); }
      catch (InvocationTargetException e) { throw e.getTargetException(); }
      Object[] sourceArgs = ReflectionBridge.packArgs(sourceKey);
      Method sourceMethod = ReflectionBridge.resolveMethod(7765670928301102559L, seed);
      Object source;
      try { source = sourceMethod.invoke(provider, sourceArgs); }
      catch (InvocationTargetException e) { throw e.getTargetException(); }
      Object[] valueArgs = ReflectionBridge.emptyArgs();
      Method valueMethod = ReflectionBridge.resolveMethod(7765778715155979465L, seed);
      String sourceValue;
      try { sourceValue = (String)valueMethod.invoke(source, valueArgs); }
      catch (InvocationTargetException e) { throw e.getTargetException(); }
      licensedCheck:{
        AgreementContext candidate = currentContext;
        castCheck:{
          if (flow != null) break castCheck;
          if (candidate instanceof LicensedAssetResponse) {candidate = currentContext; break castCheck;}
          break licensedCheck;
        }
        LicensedAssetResponse licensed =  (LicensedAssetResponse) candidate;
        String value;
        readValues:{
          readFallback:{
            value = sourceValue;
            if (flow != null) break readValues;
            if (value != null) break readFallback;
            Object[] fallbackArgs = ReflectionBridge.packArgs(fallbackKey);
            Method fallbackMethod = ReflectionBridge.resolveMethod(7743631412587672030L, seed);
            try { sourceValue = (String)fallbackMethod.invoke(licensed, fallbackArgs); }
            catch (InvocationTargetException e) { throw e.getTargetException(); }
          }
          Object[] licensedArgs = ReflectionBridge.packArgs(licensedKey);
          Method licensedMethod = ReflectionBridge.resolveMethod(7711720289228280756L, seed);
          try { value = (String)licensedMethod.invoke(licensed, licensedArgs); }
          catch (InvocationTargetException e) { throw e.getTargetException(); }
        }
        licensedValue = value;
      }
      try {
        fetchAndStoreAgreement(version, licensedValue, sourceValue);
      }
      catch (Throwable e) {
        // failures are ignored
      }
    }
    catch (Throwable e) {
      // failures are ignored
    }
  }
  private void fetchAndStoreAgreement(@NotNull Version version, @Nullable String licensedValue, @Nullable String sourceValue)
    throws IOException, StringTable {
    try {
      long seed = 33375760765532L;
      long requestKey = seed ^ 0x61ff6c9f241eL;
      String marker = FlowMarker.current();
      if (version == null) {
        throwArgumentError(3);
      }
      String message = null;
      request:{
        try {
          try {
            Object[] requestArgs = ReflectionBridge.packArgs(agreementCode, productCode, version.toString(), licensedValue, sourceValue, requestKey, null, buildDate, eap);
            Method requestMethod = ReflectionBridge.resolveMethod(6032200339569287821L, seed);
            ObtainAgreementResponse response;
            try { response = (ObtainAgreementResponse)requestMethod.invoke(null, requestArgs); }
            catch (InvocationTargetException e) { throw e.getTargetException(); }
            readMessage:{
              rejected:{
                if (marker != null) break readMessage;
                Object[] codeArgs = ReflectionBridge.emptyArgs(); Method codeMethod = ReflectionBridge.resolveMethod(5885290890547671110L, seed); ResponseCode code; try { code = (ResponseCode) codeMethod.invoke(response, codeArgs); } catch (InvocationTargetException e) { throw e.getTargetException(); }
                if (code != ResponseCode.OK) break rejected;
                Object[] contentArgs = ReflectionBridge.emptyArgs(); Method contentMethod = ReflectionBridge.resolveMethod(5885466046242985860L, seed);
                String content;
                try { content = (String)contentMethod.invoke(response, contentArgs); }
                catch (InvocationTargetException e) { throw e.getTargetException(); }
                String target;
                stored:{
                  emptyContent:{
                    if ((target = content) == null) break emptyContent;
                    named:{
                      if (marker != null) break named;
                      if (!target.isEmpty()) {
                        target = productCode;
                        LOG.info(decodeString(-430040670 + -(char) -24152, 430040670 + (char) -8762, (int) seed) + target +
                                 decodeString(-430040670 + -(char) -24155, -430040670 + -(char) -18130, (int) seed));
                        break named;
                      }
                      break emptyContent;
                    }
                    EndUserAgreement.updateContent(target, content);
                    if (marker == null) break stored;
                  }
                  LOG.info(decodeString(-430040670 + -(char) -24154, 430040670 + (char) -8839, (int) seed) + productCode +
                           decodeString(-430040670 + -(char) -24157, 430040670 + (char) -20133, (int) seed));
                }
                if (marker == null) break request;
              }
            }
            Object[] messageArgs = ReflectionBridge.emptyArgs(); Method messageMethod = ReflectionBridge.resolveMethod(5885378196621836079L, seed);
            try { message = (String)messageMethod.invoke(response, messageArgs); }
            catch (InvocationTargetException e) { throw e.getTargetException(); }
          }
          catch (IOException | StringTable e) {
            message = e.getMessage();
            throw e;
          }
        }
        catch (Throwable e) {
          if (message != null) {
            LOG.info(decodeString(-430040670 + -(char) -24142, 430040670 + (char) -25313, (int) seed) + productCode +
                     decodeString(-430040670 + -(char) -24145, 430040670 + (char) -24290, (int) seed) + message);
          }
          throw e;
        }
      }
      if (message != null) {
        LOG.info(decodeString(-430040670 + -(char) -24156, 430040670 + (char) -17895, (int) seed) + productCode +
                 decodeString(-430040670 + -(char) -24143, 430040670 + (char) -5098, (int) seed) + message);
      }
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }
  private static void throwArgumentError(int index) {
    long seed = 26815644687121L;
    String marker = FlowMarker.current();
    String format;
    chooseFormat:{
      switch(index) {
        case 2:
          break;
        default:
          format = decodeString(-2131067130 + -(char) -32690, 2131067130 + (char) -16155, (int) seed);
          break chooseFormat;
      }
      format = decodeString(-2131067130 + -(char) -32691, 2131067130 + (char) -2564, (int) seed);
    }
    int count;
    chooseCount:
{
      count = index;
      if (marker != null) break chooseCount;
      switch(count) {
        case 2:
          count = 2;
          break chooseCount;
        default:
          break;
      }
      count = 3;
    }
    Object[] args = new Object[count];
    firstArg:{
      if (marker != null) break firstArg;
      switch(index) {
        case 1:
          args[0] = decodeString(-2131067130 + -(char) -32693, 2131067130 + (char) -24217, (int) seed);
          break;
        case 2:
          args[0] = decodeString(-2131067130 + -(char) -32670, -2131067130 + -(char) -16292, (int) seed);
          break;
        case 3:
          args[0] = decodeString(-2131067130 + -(char) -32671, -2131067130 + -(char) -11329, (int) seed);
          break;
        default:
          args[0] = decodeString(-2131067130 + -(char) -32692, 2131067130 + (char) -31199, (int) seed);
          break;
      }
    }
    secondArg:{
      switch(index) {
        case 2:
          break;
        default:
          args[1] = decodeString(-2131067130 + -(char) -32672, 2131067130 + (char) -10379, (int) seed);
          if (marker != null) break;
          break secondArg;
      }
      args[1] = decodeString(-2131067130 + -(char) -32673, -2131067130 + -(char) -30837, (int) seed);
    }
    thirdArg:{
      thirdOverride:{
        switch(index) {
          case 2:
            break;
          case 3:
            break thirdOverride;
          default:
            args[2] = decodeString(-2131067130 + -(char) -32666, -2131067130 + -(char) -24757, (int) seed);
            if (marker != null) break;
            break thirdArg;
        }
        if (marker != null) break thirdOverride;
        break thirdArg;
      }
      args[2] = decodeString(-2131067130 + -(char) -32667, 2131067130 + (char) -17951, (int) seed);
    }
    String text = String.format(format, args);
    switch(index) {
      case 2:
        break;
      default:
        throw new IllegalArgumentException(text);
    }
    throw new IllegalStateException(text);
  }
  // Decodes an entry of the string table once and caches the result.
  private static String decodeString(int keyA, int keyB, int seed) {
    int slot = (keyA ^ seed ^ 0x25a5) & 0xFFFF;
    if (stringCache[slot] == null) {
      char[] chars = stringTable[slot].toCharArray();
      int base;
      {
        int ki = chars[0] & 0xFF;
        switch (ki) {
          case 0:
            base = 217;
            break;
          case 1:
            base = 117;
            break;
          case 2:
            base = 200;
            break;
          case 3:
            base = 233;
            break;
          case 4:
            base = 66;
            break;
          case 5:
            base = 22;
            break;
          case 6:
            base = 208;
            break;
          case 7:
            base = 71;
            break;
          case 8:
            base = 67;
            break;
          case 9:
            base = 165;
            break;
          case 10:
            base = 241;
            break;
          case 11:
            base = 86;
            break;
          case 12:
            base = 247;
            break;
          case 13:
            base = 19;
            break;
          case 14:
            base = 181;
            break;
          case 15:
            base = 106;
            break;
          case 16:
            base = 228;
            break;
          case 17:
            base = 76;
            break;
          case 18:
            base = 34;
            break;
          case 19:
            base = 236;
            break;
          case 20:
            base = 189;
            break;
          case 21:
            base = 191;
            break;
          case 22:
            base = 103;
            break;
          case 23:
            base = 118;
            break;
          case 24:
            base = 195;
            break;
          case 25:
            base = 234;
            break;
          case 26:
            base = 244;
            break;
          case 27:
            base = 132;
            break;
          case 28:
            base = 254;
            break;
          case 29:
            base = 83;
            break;
          case 30:
            base = 50;
            break;
          case 31:
            base = 8;
            break;
          case 32:
            base = 237;
            break;
          case 33:
            base = 107;
            break;
          case 34:
            base = 91;
            break;
          case 35:
            base = 134;
            break;
          case 36:
            base = 192;
            break;
          case 37:
            base = 65;
            break;
          case 38:
            base = 42;
            break;
          case 39:
            base = 31;
            break;
          case 40:
            base = 93;
            break;
          case 41:
            base = 55;
            break;
          case 42:
            base = 60;
            break;
          case 43:
            base = 152;
            break;
          case 44:
            base = 136;
            break;
          case 45:
            base = 168;
            break;
          case 46:
            base = 161;
            break;
          case 47:
            base = 5;
            break;
          case 48:
            base = 139;
            break;
          case 49:
            base = 163;
            break;
          case 50:
            base = 102;
            break;
          case 51:
            base = 112;
            break;
          case 52:
            base = 45;
            break;
          case 53:
            base = 187;
            break;
          case 54:
            base = 121;
            break;
          case 55:
            base = 110;
            break;
          case 56:
            base = 179;
            break;
          case 57:
            base = 56;
            break;
          case 58:
            base = 164;
            break;
          case 59:
            base = 180;
            break;
          case 60:
            base = 235;
            break;
          case 61:
            base = 30;
            break;
          case 62:
            base = 79;
            break;
          case 63:
            base = 214;
            break;
          case 64:
            base = 248;
            break;
          case 65:
            base = 226;
            break;
          case 66:
            base = 130;
            break;
          case 67:
            base = 98;
            break;
          case 68:
            base = 12;
            break;
          case 69:
            base = 16;
            break;
          case 70:
            base = 153;
            break;
          case 71:
            base = 124;
            break;
          case 72:
            base = 201;
            break;
          case 73:
            base = 209;
            break;
          case 74:
            base = 146;
            break;
          case 75:
            base = 64;
            break;
          case 76:
            base = 212;
            break;
          case 77:
            base = 160;
            break;
          case 78:
            base = 178;
            break;
          case 79:
            base = 166;
            break;
          case 80:
            base = 99;
            break;
          case 81:
            base = 92;
            break;
          case 82:
            base = 150;
            break;
          case 83:
            base = 85;
            break;
          case 84:
            base = 49;
            break;
          case 85:
            base = 211;
            break;
          case 86:
            base = 149;
            break;
          case 87:
            base = 239;
            break;
          case 88:
            base = 29;
            break;
          case 89:
            base = 156;
            break;
          case 90:
            base = 119;
            break;
          case 91:
            base = 2;
            break;
          case 92:
            base = 33;
            break;
          case 93:
            base = 109;
            break;
          case 94:
            base = 3;
            break;
          case 95:
            base = 122;
            break;
          case 96:
            base = 4;
            break;
          case 97:
            base = 123;
            break;
          case 98:
            base = 127;
            break;
          case 99:
            base = 246;
            break;
          case 100:
            base = 194;
            break;
          case 101:
            base = 162;
            break;
          case 102:
            base = 100;
            break;
          case 103:
            base = 0;
            break;
          case 104:
            base = 94;
            break;
          case 105:
            base = 193;
            break;
          case 106:
            base = 231;
            break;
          case 107:
            base = 58;
            break;
          case 108:
            base = 213;
            break;
          case 109:
            base = 167;
            break;
          case 110:
            base = 185;
            break;
          case 111:
            base = 182;
            break;
          case 112:
            base = 141;
            break;
          case 113:
            base = 52;
            break;
          case 114:
            base = 25;
            break;
          case 115:
            base = 158;
            break;
          case 116:
            base = 137;
            break;
          case 117:
            base = 250;
            break;
          case 118:
            base = 142;
            break;
          case 119:
            base = 96;
            break;
          case 120:
            base = 135;
            break;
          case 121:
            base = 215;
            break;
          case 122:
            base = 176;
            break;
          case 123:
            base = 230;
            break;
          case 124:
            base = 11;
            break;
          case 125:
            base = 196;
            break;
          case 126:
            base = 97;
            break;
          case 127:
            base = 154;
            break;
          case 128:
            base = 17;
            break;
          case 129:
            base = 205;
            break;
          case 130:
            base = 245;
            break;
          case 131:
            base = 105;
            break;
          case 132:
            base = 68;
            break;
          case 133:
            base = 188;
            break;
          case 134:
            base = 243;
            break;
          case 135:
            base = 242;
            break;
          case 136:
            base = 20;
            break;
          case 137:
            base = 46;
            break;
          case 138:
            base = 114;
            break;
          case 139:
            base = 104;
            break;
          case 140:
            base = 184;
            break;
          case 141:
            base = 157;
            break;
          case 142:
            base = 72;
            break;
          case 143:
            base = 53;
            break;
          case 144:
            base = 229;
            break;
          case 145:
            base = 111;
            break;
          case 146:
            base = 39;
            break;
          case 147:
            base = 32;
            break;
          case 148:
            base = 238;
            break;
          case 149:
            base = 77;
            break;
          case 150:
            base = 174;
            break;
          case 151:
            base = 26;
            break;
          case 152:
            base = 108;
            break;
          case 153:
            base = 227;
            break;
          case 154:
            base = 253;
            break;
          case 155:
            base = 69;
            break;
          case 156:
            base = 240;
            break;
          case 157:
            base = 128;
            break;
          case 158:
            base = 63;
            break;
          case 159:
            base = 27;
            break;
          case 160:
            base = 90;
            break;
          case 161:
            base = 54;
            break;
          case 162:
            base = 36;
            break;
          case 163:
            base = 57;
            break;
          case 164:
            base = 35;
            break;
          case 165:
            base = 116;
            break;
          case 166:
            base = 220;
            break;
          case 167:
            base = 15;
            break;
          case 168:
            base = 82;
            break;
          case 169:
            base = 113;
            break;
          case 170:
            base = 218;
            break;
          case 171:
            base = 101;
            break;
          case 172:
            base = 159;
            break;
          case 173:
            base = 51;
            break;
          case 174:
            base = 28;
            break;
          case 175:
            base = 84;
            break;
          case 176:
            base = 171;
            break;
          case 177:
            base = 44;
            break;
          case 178:
            base = 23;
            break;
          case 179:
            base = 78;
            break;
          case 180:
            base = 255;
            break;
          case 181:
            base = 207;
            break;
          case 182:
            base = 190;
            break;
          case 183:
            base = 148;
            break;
          case 184:
            base = 144;
            break;
          case 185:
            base = 131;
            break;
          case 186:
            base = 145;
            break;
          case 187:
            base = 6;
            break;
          case 188:
            base = 7;
            break;
          case 189:
            base = 38;
            break;
          case 190:
            base = 197;
            break;
          case 191:
            base = 129;
            break;
          case 192:
            base = 24;
            break;
          case 193:
            base = 173;
            break;
          case 194:
            base = 74;
            break;
          case 195:
            base = 133;
            break;
          case 196:
            base = 9;
            break;
          case 197:
            base = 210;
            break;
          case 198:
            base = 251;
            break;
          case 199:
            base = 169;
            break;
          case 200:
            base = 198;
            break;
          case 201:
            base = 199;
            break;
          case 202:
            base = 170;
            break;
          case 203:
            base = 61;
            break;
          case 204:
            base = 204;
            break;
          case 205:
            base = 62;
            break;
          case 206:
            base = 203;
            break;
          case 207:
            base = 147;
            break;
          case 208:
            base = 87;
            break;
          case 209:
            base = 222;
            break;
          case 210:
            base = 221;
            break;
          case 211:
            base = 216;
            break;
          case 212:
            base = 252;
            break;
          case 213:
            base = 95;
            break;
          case 214:
            base = 70;
            break;
          case 215:
            base = 81;
            break;
          case 216:
            base = 175;
            break;
          case 217:
            base = 47;
            break;
          case 218:
            base = 143;
            break;
          case 219:
            base = 120;
            break;
          case 220:
            base = 232;
            break;
          case 221:
            base = 219;
            break;
          case 222:
            base = 151;
            break;
          case 223:
            base = 125;
            break;
          case 224:
            base = 177;
            break;
          case 225:
            base = 172;
            break;
          case 226:
            base = 48;
            break;
          case 227:
            base = 249;
            break;
          case 228:
            base = 138;
            break;
          case 229:
            base = 37;
            break;
          case 230:
            base = 206;
            break;
          case 231:
            base = 13;
            break;
          case 232:
            base = 10;
            break;
          case 233:
            base = 80;
            break;
          case 234:
            base = 59;
            break;
          case 235:
            base = 225;
            break;
          case 236:
            base = 40;
            break;
          case 237:
            base = 1;
            break;
          case 238:
            base = 75;
            break;
          case 239:
            base = 223;
            break;
          case 240:
            base = 73;
            break;
          case 241:
            base = 89;
            break;
          case 242:
            base = 183;
            break;
          case 243:
            base = 126;
            break;
          case 244:
            base = 115;
            break;
          case 245:
            base = 21;
            break;
          case 246:
            base = 202;
            break;
          case 247:
            base = 14;
            break;
          case 248:
            base = 140;
            break;
          case 249:
            base = 18;
            break;
          case 250:
            base = 155;
            break;
          case 251:
            base = 88;
            break;
          case 252:
            base = 224;
            break;
          case 253:
            base = 41;
            break;
          case 254:
            base = 43;
            break;
          default:
            base = 186;
            break;
        }
      }
      int baseCopy = base;
      int mix = (keyB ^ seed);
      int lo = (mix & 0xff) - baseCopy;
      if (lo < 0) {
        lo += 0x100;
      }
      int hi = ((mix & 0xffff) >>> 8) - baseCopy;
      if (hi < 0) {
        hi += 0x100;
      }
      for (int k = 0; k < chars.length; k++) {
        if ((k % 2) == 0) {
          chars[k] ^= lo;
          lo = (((lo >>> 3) | (lo << 5)) ^ chars[k]) & 0xff;
        }
        else {
          chars[k] ^= hi;
          hi = (((hi >>> 3) | (hi << 5)) ^ chars[k]) & 0xff;
        }
      }
      stringCache[slot] = new String(chars).intern();
    }
    return stringCache[slot];
  }
  // Rethrows any throwable without declaring it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
