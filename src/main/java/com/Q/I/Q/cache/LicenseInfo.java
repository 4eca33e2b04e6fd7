package com.Q.I.Q.cache;

import com.jetbrains.codeWithMe.model.ReflectionHelper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.Random;
import java.util.function.Function;

import org.jetbrains.annotations.NotNull;

import com.app.common.model.NamedEntity;
import com.app.core.licensing.CheckedFailure;

public final class LicenseInfo extends NamedEntity implements Container {
   @NotNull
   private final String key;
   @NotNull
   private final String owner;
   @NotNull
   private final Date expiry;
   @NotNull
   private final Date issued;
   private final LicenseVerifier state;
   private static final String[] strings;
   private static final String[] internedStrings;

   public LicenseInfo(@NotNull String k, @NotNull String n, @NotNull Date isd, Date exp) throws CheckedFailure {
      long seed = 7458291612638L;
      long mixed = seed ^ 0x335633bf541fL;
      int high = (int)(mixed >>> 48);
      int middle = (int)(mixed << 16 >>> 48);
      int low = (int)(mixed << 32 >>> 32);
      String[] flags = ControlFlags.get();
      if (k == null) {
         fail(0);
      }

      if (n == null) {
         fail(1);
      }

      if (isd == null) {
         fail(2);
      }

      try {
         this.key = k;
         this.owner = n;
         this.issued = isd;
         this.expiry = exp;
         Random random = new Random(System.nanoTime());
         Object[] flipArgs = ReflectionHelper.noArgs();
         Method flip = ReflectionHelper.findMethod(8911170397214406026L, seed);
         boolean checkFirst;
         try {
            checkFirst = (Boolean)flip.invoke(random, flipArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }

         // the proxy check on the key runs either before or after the token checks, picked at random
         if (flags != null) {
            if (checkFirst) {
               Object[] proxyArgs = ReflectionHelper.args(null, new Class[]{Function.class}, FunctionSource.INSTANCE);
               Method factory = ReflectionHelper.findMethod(8899545034009522653L, seed);
               Object created;
               try {
                  created = factory.invoke(null, proxyArgs);
               } catch (InvocationTargetException e) {
                  throw e.getTargetException();
               }

               Function function = Function.class.cast(created);
               Object[] applyArgs = ReflectionHelper.args(k);
               Method apply = ReflectionHelper.findMethod(8907537297259489178L, seed);
               Object result;
               try {
                  result = apply.invoke(function, applyArgs);
               } catch (InvocationTargetException e) {
                  throw e.getTargetException();
               }

               if (Boolean.TRUE.equals(new LicenseVerifier(result).evaluate(new EqualsProbe()))) {
                  throw new CheckedFailure("");
               }
            }
         } else if (checkFirst) {
            throw new CheckedFailure("");
         }

         LicenseVerifier verifier = new LicenseVerifier(k);
         Object token = verifier.evaluate(new EqualsProbe());
         if (flags != null) {
            if (token != Boolean.TRUE) {
               throw new CheckedFailure("");
            }

            token = verifier.evaluate(new DefaultFilter());
         }

         char marker = TokenCodec.markerOf(TokenCodec.decode(String.valueOf(token)));
         int verdict = "".charAt(0);
         if (flags != null) {
            if (verdict != marker) {
               if ("".charAt(0) != marker) {
                  throw new CheckedFailure("");
               }

               if (!Boolean.TRUE.equals(verifier.evaluate(new HasValueProbe()))) {
                  throw new CheckedFailure("");
               }

               String value = String.valueOf(verifier.evaluate(new ValueProbe()));
               if (!value.startsWith(decodeString(-2066580690 - 9563, 2066580690 + 3611, (int)seed))) {
                  throw new CheckedFailure("");
               }

               int end = value.indexOf(':', decodeString(-2066580690 - 9564, 2066580690 + 19542, (int)seed).length());
               if (end <= decodeString(-2066580690 - 9564, 2066580690 + 19542, (int)seed).length()) {
                  throw new CheckedFailure("");
               }

               Object[] decoderArgs = ReflectionHelper.noArgs();
               Method decoderFactory = ReflectionHelper.findMethod(8911244029463782148L, seed);
               Object decoder;
               try {
                  decoder = decoderFactory.invoke(null, decoderArgs);
               } catch (InvocationTargetException e) {
                  throw e.getTargetException();
               }

               Object[] decodeArgs = ReflectionHelper.args(value.substring(decodeString(-2066580690 - 9564, 2066580690 + 19542, (int)seed).length(), end).getBytes(StandardCharsets.UTF_8));
               Method decodeMethod = ReflectionHelper.findMethod(8927294554055819562L, seed);
               byte[] payload;
               try {
                  payload = (byte[])decodeMethod.invoke(decoder, decodeArgs);
               } catch (InvocationTargetException e) {
                  throw e.getTargetException();
               }

               Object[] verifyArgs = ReflectionHelper.args((char)high, (short)middle, new ByteSink(this, payload), low, ConfigValues.verificationKey().getBytes(StandardCharsets.UTF_8));
               Method verify = ReflectionHelper.findMethod(8911337631271211761L, seed);
               boolean verified;
               try {
                  verified = (Boolean)verify.invoke(null, verifyArgs);
               } catch (InvocationTargetException e) {
                  throw e.getTargetException();
               }

               if (!verified) {
                  throw new CheckedFailure("");
               }
            }

            verdict = checkFirst ? 1 : 0;
         }

         if (flags != null) {
            if (verdict == 0) {
               Object[] proxyArgs = ReflectionHelper.args(null, new Class[]{Function.class}, FunctionSource.INSTANCE);
               Method factory = ReflectionHelper.findMethod(8899545034009522653L, seed);
               Object created;
               try {
                  created = factory.invoke(null, proxyArgs);
               } catch (InvocationTargetException e) {
                  throw e.getTargetException();
               }

               Function function = Function.class.cast(created);
               Object[] applyArgs = ReflectionHelper.args(k);
               Method apply = ReflectionHelper.findMethod(8907537297259489178L, seed);
               Object result;
               try {
                  result = apply.invoke(function, applyArgs);
               } catch (InvocationTargetException e) {
                  throw e.getTargetException();
               }

               if (Boolean.TRUE.equals(new LicenseVerifier(result).evaluate(new EqualsProbe()))) {
                  throw new CheckedFailure("");
               }
            }
         } else if (verdict != 0) {
            throw new CheckedFailure("");
         }

         this.state = verifier;
      } catch (Throwable t) {
         throw sneakyThrow(t);
      }
   }

   @Override
   @NotNull
   public String getKey() {
      String value = this.key;
      if (value == null) {
         fail(3);
      }

      return value;
   }

   @Override
   @NotNull
   public LicenseVerifier getState() {
      LicenseVerifier value = this.state;
      if (value == null) {
         fail(4);
      }

      return value;
   }

   @Override
   @NotNull
   public String getOwner() {
      String value = this.owner;
      if (value == null) {
         fail(5);
      }

      return value;
   }

   @Override
   @NotNull
   public Date getIssued() {
      Date value = this.issued;
      if (value == null) {
         fail(6);
      }

      return value;
   }

   @Override
   public boolean isValid() {
      return this.validate(true);
   }

   @Override
   public boolean validate(boolean r) {
      String[] flags = ControlFlags.get();
      boolean equals = Boolean.TRUE.equals(this.state.evaluate(new ValidityProbe(this.getOwner(), this.issued, this.expiry, r)));
      if (flags != null) {
         equals = !equals;
      }

      return equals;
   }

   @Override
   public Date getRemoteDate() {
      return (Date)this.state.evaluate(new ExpiryProbe(this.getOwner()));
   }

   @Override
   public String getDisplayName() {
      return this.getName();
   }

   private char readFlag() {
      Object o = this.getState().evaluate(new DefaultFilter());
      return TokenCodec.typeOf(TokenCodec.decode(String.valueOf(o)));
   }

   @Override
   public boolean isFlagE() {
      String[] flags = ControlFlags.get();
      char flag = this.readFlag();
      if (flags != null) {
         flag = flag == 'E' ? '\u0001' : '\0';
      }

      return (flag & 1) != 0;
   }

   @Override
   public boolean isFlagF() {
      String[] flags = ControlFlags.get();
      char flag = this.readFlag();
      if (flags != null) {
         flag = flag == 'F' ? '\u0001' : '\0';
      }

      return (flag & 1) != 0;
   }

   @Override
   public boolean isActivated() {
      return Boolean.TRUE.equals(this.state.evaluate(new TrialProbe()));
   }

   @Override
   public boolean isFlagP() {
      String[] flags = ControlFlags.get();
      char flag = this.readFlag();
      if (flags != null) {
         flag = flag == 'P' ? '\u0001' : '\0';
      }

      return (flag & 1) != 0;
   }

   @Override
   public boolean isFlagL() {
      String[] flags = ControlFlags.get();
      char flag = this.readFlag();
      if (flags != null) {
         flag = flag == 'L' ? '\u0001' : '\0';
      }

      return (flag & 1) != 0;
   }

   @Override
   public boolean isFlagO() {
      String[] flags = ControlFlags.get();
      char flag = this.readFlag();
      if (flags != null) {
         flag = flag == 'O' ? '\u0001' : '\0';
      }

      return (flag & 1) != 0;
   }

   @Override
   public int getLevel() {
      return 0;
   }

   @Override
   public Date parseExpiry() {
      String[] flags = ControlFlags.get();
      Object o = this.state.evaluate(new DefaultFilter());
      Date d = TokenCodec.parseDate(String.valueOf(o));
      if (flags == null) {
         return d;
      }

      return d != null ? d : new Date();
   }

   private static void fail(int index) {
      long seed = 92539833163054L;
      String[] flags = ControlFlags.get();
      String format;
      switch(index) {
      case 3:
      case 4:
      case 5:
      case 6:
         format = decodeString(467788830 + 20226, -467788830 + -(char)-32468, (int)seed);
         break;
      default:
         format = decodeString(467788830 + 20227, -467788830 - 30733, (int)seed);
      }

      int size = index;
      if (flags != null) {
         switch(index) {
         case 3:
         case 4:
         case 5:
         case 6:
            size = 2;
            break;
         default:
            size = 3;
         }
      }

      Object[] args = new Object[size];
      if (flags != null) {
         switch(index) {
         case 1:
            args[0] = decodeString(467788830 + 20232, 467788830 + 9723, (int)seed);
            break;
         case 2:
            args[0] = decodeString(467788830 + 20231, -467788830 + -(char)-28362, (int)seed);
            break;
         case 3:
         case 4:
         case 5:
         case 6:
            args[0] = decodeString(467788830 + 20230, -467788830 - 20502, (int)seed);
            break;
         default:
            args[0] = decodeString(467788830 + 20233, -467788830 + -(char)-27020, (int)seed);
         }
      }

      // without flags each following entry is written in turn
      switch(index) {
      default:
         args[1] = decodeString(467788830 + 20237, 467788830 + 31048, (int)seed);
         if (flags != null) {
            break;
         }
      case 3:
         args[1] = decodeString(467788830 + 20236, -467788830 - 10286, (int)seed);
         if (flags != null) {
            break;
         }
      case 4:
         args[1] = decodeString(467788830 + 20235, -467788830 + -(char)-29568, (int)seed);
         if (flags != null) {
            break;
         }
      case 5:
         args[1] = decodeString(467788830 + 20234, -467788830 - 12640, (int)seed);
         if (flags != null) {
            break;
         }
      case 6:
         args[1] = decodeString(467788830 + 20241, 467788830 + (char)-29176, (int)seed);
      }

      switch(index) {
      case 3:
      case 4:
      case 5:
      case 6:
         break;
      default:
         args[2] = decodeString(467788830 + 20240, 467788830 + 19581, (int)seed);
      }

      String message = String.format(format, args);
      RuntimeException failure;
      switch(index) {
      case 3:
      case 4:
      case 5:
      case 6:
         failure = new IllegalStateException(message);
         break;
      default:
         failure = new IllegalArgumentException(message);
      }

      throw failure;
   }

   private static Exception unwrap(Exception e) {
      return e;
   }

   // decodes and caches one entry of the string table
   private static String decodeString(int id, int key, int seed) {
      int index = (id ^ seed ^ 11789) & '\uffff';
      if (internedStrings[index] == null) {
         char[] chars = strings[index].toCharArray();
         int shift;
         switch(chars[0] & 255) {
         case 0:
            shift = 132;
            break;
         case 1:
            shift = 65;
            break;
         case 2:
            shift = 249;
            break;
         case 3:
            shift = 81;
            break;
         case 4:
            shift = 80;
            break;
         case 5:
            shift = 187;
            break;
         case 6:
            shift = 18;
            break;
         case 7:
            shift = 82;
            break;
         case 8:
            shift = 252;
            break;
         case 9:
            shift = 154;
            break;
         case 10:
            shift = 10;
            break;
         case 11:
            shift = 8;
            break;
         case 12:
            shift = 162;
            break;
         case 13:
            shift = 158;
            break;
         case 14:
            shift = 232;
            break;
         case 15:
            shift = 208;
            break;
         case 16:
            shift = 17;
            break;
         case 17:
            shift = 216;
            break;
         case 18:
            shift = 201;
            break;
         case 19:
            shift = 247;
            break;
         case 20:
            shift = 219;
            break;
         case 21:
            shift = 142;
            break;
         case 22:
            shift = 100;
            break;
         case 23:
            shift = 179;
            break;
         case 24:
            shift = 198;
            break;
         case 25:
            shift = 206;
            break;
         case 26:
            shift = 114;
            break;
         case 27:
            shift = 188;
            break;
         case 28:
            shift = 107;
            break;
         case 29:
            shift = 94;
            break;
         case 30:
            shift = 33;
            break;
         case 31:
            shift = 57;
            break;
         case 32:
            shift = 254;
            break;
         case 33:
            shift = 99;
            break;
         case 34:
            shift = 72;
            break;
         case 35:
            shift = 244;
            break;
         case 36:
            shift = 19;
            break;
         case 37:
            shift = 63;
            break;
         case 38:
            shift = 53;
            break;
         case 39:
            shift = 173;
            break;
         case 40:
            shift = 14;
            break;
         case 41:
            shift = 160;
            break;
         case 42:
            shift = 93;
            break;
         case 43:
            shift = 194;
            break;
         case 44:
            shift = 113;
            break;
         case 45:
            shift = 217;
            break;
         case 46:
            shift = 148;
            break;
         case 47:
            shift = 197;
            break;
         case 48:
            shift = 145;
            break;
         case 49:
            shift = 138;
            break;
         case 50:
            shift = 129;
            break;
         case 51:
            shift = 64;
            break;
         case 52:
            shift = 177;
            break;
         case 53:
            shift = 42;
            break;
         case 54:
            shift = 202;
            break;
         case 55:
            shift = 155;
            break;
         case 56:
            shift = 214;
            break;
         case 57:
            shift = 121;
            break;
         case 58:
            shift = 124;
            break;
         case 59:
            shift = 16;
            break;
         case 60:
            shift = 172;
            break;
         case 61:
            shift = 150;
            break;
         case 62:
            shift = 85;
            break;
         case 63:
            shift = 192;
            break;
         case 64:
            shift = 181;
            break;
         case 65:
            shift = 75;
            break;
         case 66:
            shift = 183;
            break;
         case 67:
            shift = 44;
            break;
         case 68:
            shift = 166;
            break;
         case 69:
            shift = 174;
            break;
         case 70:
            shift = 56;
            break;
         case 71:
            shift = 77;
            break;
         case 72:
            shift = 95;
            break;
         case 73:
            shift = 226;
            break;
         case 74:
            shift = 69;
            break;
         case 75:
            shift = 110;
            break;
         case 76:
            shift = 68;
            break;
         case 77:
            shift = 144;
            break;
         case 78:
            shift = 136;
            break;
         case 79:
            shift = 220;
            break;
         case 80:
            shift = 164;
            break;
         case 81:
            shift = 90;
            break;
         case 82:
            shift = 24;
            break;
         case 83:
            shift = 38;
            break;
         case 84:
            shift = 34;
            break;
         case 85:
            shift = 223;
            break;
         case 86:
            shift = 101;
            break;
         case 87:
            shift = 106;
            break;
         case 88:
            shift = 146;
            break;
         case 89:
            shift = 21;
            break;
         case 90:
            shift = 131;
            break;
         case 91:
            shift = 76;
            break;
         case 92:
            shift = 165;
            break;
         case 93:
            shift = 222;
            break;
         case 94:
            shift = 207;
            break;
         case 95:
            shift = 147;
            break;
         case 96:
            shift = 92;
            break;
         case 97:
            shift = 191;
            break;
         case 98:
            shift = 66;
            break;
         case 99:
            shift = 235;
            break;
         case 100:
            shift = 170;
            break;
         case 101:
            shift = 58;
            break;
         case 102:
            shift = 253;
            break;
         case 103:
            shift = 234;
            break;
         case 104:
            shift = 30;
            break;
         case 105:
            shift = 40;
            break;
         case 106:
            shift = 78;
            break;
         case 107:
            shift = 13;
            break;
         case 108:
            shift = 236;
            break;
         case 109:
            shift = 212;
            break;
         case 110:
            shift = 245;
            break;
         case 111:
            shift = 15;
            break;
         case 112:
            shift = 149;
            break;
         case 113:
            shift = 125;
            break;
         case 114:
            shift = 25;
            break;
         case 115:
            shift = 209;
            break;
         case 116:
            shift = 243;
            break;
         case 117:
            shift = 50;
            break;
         case 118:
            shift = 238;
            break;
         case 119:
            shift = 9;
            break;
         case 120:
            shift = 11;
            break;
         case 121:
            shift = 231;
            break;
         case 122:
            shift = 29;
            break;
         case 123:
            shift = 167;
            break;
         case 124:
            shift = 23;
            break;
         case 125:
            shift = 250;
            break;
         case 126:
            shift = 5;
            break;
         case 127:
            shift = 120;
            break;
         case 128:
            shift = 83;
            break;
         case 129:
            shift = 0;
            break;
         case 130:
            shift = 213;
            break;
         case 131:
            shift = 51;
            break;
         case 132:
            shift = 229;
            break;
         case 133:
            shift = 87;
            break;
         case 134:
            shift = 127;
            break;
         case 135:
            shift = 133;
            break;
         case 136:
            shift = 237;
            break;
         case 137:
            shift = 184;
            break;
         case 138:
            shift = 27;
            break;
         case 139:
            shift = 96;
            break;
         case 140:
            shift = 246;
            break;
         case 141:
            shift = 199;
            break;
         case 142:
            shift = 169;
            break;
         case 143:
            shift = 151;
            break;
         case 144:
            shift = 130;
            break;
         case 145:
            shift = 224;
            break;
         case 146:
            shift = 161;
            break;
         case 147:
            shift = 140;
            break;
         case 148:
            shift = 43;
            break;
         case 149:
            shift = 70;
            break;
         case 150:
            shift = 239;
            break;
         case 151:
            shift = 196;
            break;
         case 152:
            shift = 176;
            break;
         case 153:
            shift = 91;
            break;
         case 154:
            shift = 47;
            break;
         case 155:
            shift = 61;
            break;
         case 156:
            shift = 102;
            break;
         case 157:
            shift = 248;
            break;
         case 158:
            shift = 67;
            break;
         case 159:
            shift = 98;
            break;
         case 160:
            shift = 204;
            break;
         case 161:
            shift = 4;
            break;
         case 162:
            shift = 242;
            break;
         case 163:
            shift = 251;
            break;
         case 164:
            shift = 128;
            break;
         case 165:
            shift = 48;
            break;
         case 166:
            shift = 117;
            break;
         case 167:
            shift = 71;
            break;
         case 168:
            shift = 97;
            break;
         case 169:
            shift = 228;
            break;
         case 170:
            shift = 190;
            break;
         case 171:
            shift = 153;
            break;
         case 172:
            shift = 143;
            break;
         case 173:
            shift = 210;
            break;
         case 174:
            shift = 49;
            break;
         case 175:
            shift = 103;
            break;
         case 176:
            shift = 221;
            break;
         case 177:
            shift = 6;
            break;
         case 178:
            shift = 139;
            break;
         case 179:
            shift = 88;
            break;
         case 180:
            shift = 36;
            break;
         case 181:
            shift = 26;
            break;
         case 182:
            shift = 74;
            break;
         case 183:
            shift = 109;
            break;
         case 184:
            shift = 193;
            break;
         case 185:
            shift = 159;
            break;
         case 186:
            shift = 195;
            break;
         case 187:
            shift = 118;
            break;
         case 188:
            shift = 115;
            break;
         case 189:
            shift = 230;
            break;
         case 190:
            shift = 60;
            break;
         case 191:
            shift = 211;
            break;
         case 192:
            shift = 105;
            break;
         case 193:
            shift = 189;
            break;
         case 194:
            shift = 157;
            break;
         case 195:
            shift = 108;
            break;
         case 196:
            shift = 163;
            break;
         case 197:
            shift = 41;
            break;
         case 198:
            shift = 152;
            break;
         case 199:
            shift = 168;
            break;
         case 200:
            shift = 54;
            break;
         case 201:
            shift = 28;
            break;
         case 202:
            shift = 32;
            break;
         case 203:
            shift = 86;
            break;
         case 204:
            shift = 218;
            break;
         case 205:
            shift = 123;
            break;
         case 206:
            shift = 73;
            break;
         case 207:
            shift = 205;
            break;
         case 208:
            shift = 119;
            break;
         case 209:
            shift = 59;
            break;
         case 210:
            shift = 203;
            break;
         case 211:
            shift = 182;
            break;
         case 212:
            shift = 134;
            break;
         case 213:
            shift = 178;
            break;
         case 214:
            shift = 7;
            break;
         case 215:
            shift = 175;
            break;
         case 216:
            shift = 39;
            break;
         case 217:
            shift = 255;
            break;
         case 218:
            shift = 31;
            break;
         case 219:
            shift = 111;
            break;
         case 220:
            shift = 215;
            break;
         case 221:
            shift = 122;
            break;
         case 222:
            shift = 79;
            break;
         case 223:
            shift = 12;
            break;
         case 224:
            shift = 233;
            break;
         case 225:
            shift = 116;
            break;
         case 226:
            shift = 104;
            break;
         case 227:
            shift = 156;
            break;
         case 228:
            shift = 137;
            break;
         case 229:
            shift = 62;
            break;
         case 230:
            shift = 84;
            break;
         case 231:
            shift = 186;
            break;
         case 232:
            shift = 3;
            break;
         case 233:
            shift = 112;
            break;
         case 234:
            shift = 20;
            break;
         case 235:
            shift = 185;
            break;
         case 236:
            shift = 225;
            break;
         case 237:
            shift = 141;
            break;
         case 238:
            shift = 89;
            break;
         case 239:
            shift = 35;
            break;
         case 240:
            shift = 180;
            break;
         case 241:
            shift = 2;
            break;
         case 242:
            shift = 45;
            break;
         case 243:
            shift = 171;
            break;
         case 244:
            shift = 135;
            break;
         case 245:
            shift = 240;
            break;
         case 246:
            shift = 52;
            break;
         case 247:
            shift = 241;
            break;
         case 248:
            shift = 46;
            break;
         case 249:
            shift = 22;
            break;
         case 250:
            shift = 37;
            break;
         case 251:
            shift = 55;
            break;
         case 252:
            shift = 227;
            break;
         case 253:
            shift = 200;
            break;
         case 254:
            shift = 1;
            break;
         default:
            shift = 126;
         }

         int even = (key ^ seed) & 255;
         even -= shift;
         if (even < 0) {
            even += 256;
         }

         int odd = ((key ^ seed) & '\uffff') >>> 8;
         odd -= shift;
         if (odd < 0) {
            odd += 256;
         }

         for(int i = 0; i < chars.length; ++i) {
            if (i % 2 == 0) {
               chars[i] = (char)(chars[i] ^ even);
               even = (even << 5 | even >>> 3) ^ chars[i];
               even &= 255;
            } else {
               chars[i] = (char)(chars[i] ^ odd);
               odd = (odd << 5 | odd >>> 3) ^ chars[i];
               odd &= 255;
            }
         }

         internedStrings[index] = (new String(chars)).intern();
      }

      return internedStrings[index];
   }

   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T)thrown;
   }

   static {
      String[] decoded = new String[14];
      int count = 0;
      String packed = "";
      int packedLength = "".length();
      char segmentLength = '\u0006';
      int position = -1;
      int key = 126;
      boolean lastPass = false;

      while(true) {
         ++position;
         char[] chars = packed.substring(position, position + segmentLength).toCharArray();
         int index = 0;

         // each character is masked with the pass key and a seven-entry pattern
         do {
            int mask;
            switch(index % 7) {
            case 0:
               mask = 96;
               break;
            case 1:
               mask = 82;
               break;
            case 2:
               mask = 121;
               break;
            case 3:
               mask = 105;
               break;
            case 4:
               mask = 101;
               break;
            case 5:
               mask = 37;
               break;
            default:
               mask = 39;
            }

            chars[index] = (char)(chars[index] ^ (key ^ mask));
            ++index;
         } while(index < chars.length);

         decoded[count++] = (new String(chars)).intern();
         if ((position += segmentLength) < packedLength) {
            segmentLength = packed.charAt(position);
         } else {
            if (lastPass) {
               break;
            }

            packed = "";
            packedLength = "".length();
            segmentLength = '\u0015';
            position = -1;
            key = 100;
            lastPass = true;
         }
      }

      strings = decoded;
      internedStrings = new String[14];
   }
}
