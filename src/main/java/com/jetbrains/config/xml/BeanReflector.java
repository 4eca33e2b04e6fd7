package com.jetbrains.config.xml;

import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.annotation.Annotation;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import com.jetbrains.codeWithMe.model.ReflectionBridge;
import org.jetbrains.annotations.Nullable;

public class BeanReflector {
  private static final ConcurrentHashMap<Class, List<PropertyInfo>> propertyCache = new ConcurrentHashMap<>();
  private static final ConcurrentHashMap<Class, MethodHandle> methodHandleCache = new ConcurrentHashMap<>();
  private static Set<String> reservedNames;
  private static final String[] encodedStrings;
  private static final String[] decodedStrings;

  static {
    try {
      long key = 121397363815330L;
      String[] table = new String[10];
      int count = 0;
      String data = "";
      int dataLength = data.length();
      char chunkLength = '\u0016';
      int offset = -1;
      int xorKey = 54;
      boolean secondBlock = false;
      // Both blocks hold length-prefixed chunks; each chunk is XOR-decoded into the table.
      while (true) {
        offset++;
        char[] chars = data.substring(offset, offset + chunkLength).toCharArray();
        int index = 0;
        do {
          int mix;
          switch (index % 7) {
            case 0:
              mix = 38;
              break;
            case 1:
              mix = 13;
              break;
            case 2:
              mix = 126;
              break;
            case 3:
              mix = 77;
              break;
            case 4:
              mix = 28;
              break;
            case 5:
              mix = 110;
              break;
            default:
              mix = 30;
          }

          chars[index] = (char) (chars[index] ^ (xorKey ^ mix));
          index++;
        } while (index < chars.length);

        table[count++] = new String(chars).intern();
        if ((offset += chunkLength) < dataLength) {
          chunkLength = data.charAt(offset);
          continue;
        }

        if (secondBlock) {
          break;
        }

        data = "";
        dataLength = data.length();
        chunkLength = '\u0007';
        offset = -1;
        xorKey = 32;
        secondBlock = true;
      }

      encodedStrings = table;
      decodedStrings = new String[10];
      HashSet set = new HashSet<>(Arrays.asList(new String[]{decode(113244480 - (char) -17255, 113244480 - (char) -29235, (int) key),
          decode(113244480 - (char) -17254, -113244480 - -(char) -18067, (int) key),
          decode(113244480 - (char) -17253, -113244480 - -(char) -16007, (int) key),
          decode(113244480 - (char) -17252, 113244480 - (char) -17859, (int) key),
          decode(113244480 - (char) -17259, -113244480 - -(char) -16051, (int) key),
          decode(113244480 - (char) -17258, 113244480 - (char) -21631, (int) key)}));
      ReflectionBridge.resolveField(3518759896679351044L, key).set(null, set);
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public static boolean isReserved(String name, long key) {
    try {
      return ((Set) ReflectionBridge.resolveField(6030432537463611489L, key).get(null)).contains(name);
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public static List getProperties(char keyHigh, short keyMid, Class beanClass, int keyLow) {
    try {
      // The key travels split into char, short and int parts.
      long key = (long) keyHigh << 48 | (long) keyMid << 48 >>> 16 | (long) keyLow << 32 >>> 32;
      long collectKey = key ^ 0x40fac16e292bL;
      String[] flags = StringTable.entries();
      List properties = (List) ((ConcurrentHashMap) ReflectionBridge.resolveField(-2803523242915840283L, key).get(null)).get(beanClass);
      try {
        if (flags != null) {
          return properties;
        }

        if (properties != null) {
          return properties;
        }
      } catch (RuntimeException e) {
        throw passThrough(e);
      }

      Object[] collectArgs = ReflectionBridge.pack(collectKey, beanClass);
      Method collectMethod = ReflectionBridge.resolveMethod(-2803614457015971603L, key);
      List collected;
      try {
        collected = (List) collectMethod.invoke(null, collectArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      ((ConcurrentHashMap) ReflectionBridge.resolveField(-2803523242915840283L, key).get(null)).put(beanClass, collected);
      return collected;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  private static List collectProperties(long key, Class beanClass) {
    try {
      long excludeKey = key ^ 0x8a9d263a38cL;
      long infoKey = key ^ 0x2a0d1bf073daL;
      int infoHigh = (int) (infoKey >>> 48);
      int infoMid = (int) (infoKey << 16 >>> 48);
      int infoLow = (int) (infoKey << 32 >>> 32);
      String[] flags = StringTable.entries();
      try {
        ArrayList list = new ArrayList<>();
        PropertyDescriptor[] descriptors = Introspector.getBeanInfo(beanClass).getPropertyDescriptors();
        int length = descriptors.length;
        int index = 0;
        String[] state;
        do {
          if (index >= length) {
            return list;
          }

          PropertyDescriptor descriptor = descriptors[index];
          String name = descriptor.getName();
          Object[] excludeArgs = ReflectionBridge.pack(name, excludeKey);
          Method excludeMethod = ReflectionBridge.resolveMethod(-1138551302568908421L, key);
          boolean excluded;
          try {
            excluded = (Boolean) excludeMethod.invoke(null, excludeArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }

          if (flags == null) {
            if (!excluded) {
              list.add(new PropertyInfo(name, (char) infoHigh, descriptor.getPropertyType(), descriptor.getReadMethod(), (short) infoMid, descriptor.getWriteMethod(), infoLow));
            } else if (key < 0L) {
              // the same descriptor is checked again
              state = flags;
              continue;
            }
          }

          index++;
          state = flags;
        } while (state == null);

        return list;
      } catch (Exception e) {
        throw new RuntimeException(e);
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Nullable
  private static MethodHandle findMethodHandle(long key, Class beanClass) throws NoSuchMethodException, IllegalAccessException {
    try {
      String[] flags = StringTable.entries();
      Object cache;
      boolean cached;
      try {
        cache = (ConcurrentHashMap) ReflectionBridge.resolveField(-896606406193020961L, key).get(null);
        if (key < 0L) {
          return (MethodHandle) cache;
        }

        cached = flags != null || ((ConcurrentHashMap) cache).containsKey(beanClass);
      } catch (ReflectiveOperationException e) {
        throw passThrough(e);
      }

      if (!cached) {
        Object[] lookupArgs = ReflectionBridge.packEmpty();
        Method lookupMethod = ReflectionBridge.resolveMethod(-978976834992848111L, key);
        MethodHandles.Lookup lookup;
        try {
          lookup = (MethodHandles.Lookup) lookupMethod.invoke(null, lookupArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }

        try {
          String methodName = decode(2028701460 - (char) -30951, -2028701460 - -(char) -19168, (int) key);
          Object[] typeArgs = ReflectionBridge.pack(String.class, String.class, new Class[]{});
          Method typeMethod = ReflectionBridge.resolveMethod(-896399357419168188L, key);
          Object methodType;
          try {
            methodType = typeMethod.invoke(null, typeArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }

          Object[] findArgs = ReflectionBridge.pack(beanClass, methodName, methodType);
          Method findMethod = ReflectionBridge.resolveMethod(-896453184819180685L, key);
          MethodHandle handle;
          try {
            handle = (MethodHandle) findMethod.invoke(lookup, findArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }

          ((ConcurrentHashMap) ReflectionBridge.resolveField(-896606406193020961L, key).get(null)).put(beanClass, handle);
          return handle;
        } catch (ReflectiveOperationException e) {
          return null;
        }
      }

      if (flags == null) {
        cache = (ConcurrentHashMap) ReflectionBridge.resolveField(-896606406193020961L, key).get(null);
      }

      return (MethodHandle) ((ConcurrentHashMap) cache).get(beanClass);
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public static String describe(Object bean, char keyHigh, short keyMid, int keyLow) {
    try {
      long key = (long) keyHigh << 48 | (long) keyMid << 48 >>> 16 | (long) keyLow << 32 >>> 32;
      long propertiesKey = key ^ 0x4345c7af9452L;
      int propertiesHigh = (int) (propertiesKey >>> 48);
      int propertiesMid = (int) (propertiesKey << 16 >>> 48);
      int propertiesLow = (int) (propertiesKey << 32 >>> 32);
      long nameKey = key ^ 0x635768ca2ffcL;
      long readerKey = key ^ 0x8c22957fd63L;
      int readerHigh = (int) (readerKey >>> 48);
      int readerMid = (int) (readerKey << 16 >>> 48);
      int readerLow = (int) (readerKey << 32 >>> 32);
      long handleKey = key ^ 0x5df004f8bec8L;
      StringBuilder builder = new StringBuilder();
      String[] flags = StringTable.entries();
      Class beanClass = bean.getClass();
      builder.append(beanClass.getSimpleName());
      builder.append("");
      Boolean first = true;
      Object[] propertiesArgs = ReflectionBridge.pack((char) propertiesHigh, (short) propertiesMid, beanClass, propertiesLow);
      Method propertiesMethod = ReflectionBridge.resolveMethod(5568594934429945886L, key);
      List properties;
      try {
        properties = (List) propertiesMethod.invoke(null, propertiesArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Iterator iterator = properties.iterator();
      while (iterator.hasNext()) {
        PropertyInfo property = (PropertyInfo) iterator.next();
        try {
          Object[] nameArgs = ReflectionBridge.pack(nameKey);
          Method nameMethod = ReflectionBridge.resolveMethod(5568684288376948010L, key);
          String name;
          try {
            name = (String) nameMethod.invoke(property, nameArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }

          Object[] readerArgs = ReflectionBridge.pack((char) readerHigh, (short) readerMid, readerLow);
          Method readerMethod = ReflectionBridge.resolveMethod(5567608678843593875L, key);
          Method readMethod;
          try {
            readMethod = (Method) readerMethod.invoke(property, readerArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }

          Object[] getArgs = ReflectionBridge.pack(bean, new Object[0]);
          Method getMethod = ReflectionBridge.resolveMethod(5478178521632876653L, key);
          Object value;
          try {
            value = getMethod.invoke(readMethod, getArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }

          Object found = flags;
          if (keyLow >= 0) {
            if (flags != null) {
              return builder.toString();
            }

            Object[] annotationArgs = ReflectionBridge.pack(MaskedProperty.class);
            Method annotationMethod = ReflectionBridge.resolveMethod(5567650079242314761L, key);
            try {
              found = annotationMethod.invoke(readMethod, annotationArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }

          Annotation annotation = (Annotation) found;
          String text;
          if (keyLow >= 0 && annotation == null) {
            Object[] handleArgs = ReflectionBridge.pack(handleKey, beanClass);
            Method handleMethod = ReflectionBridge.resolveMethod(5567717695011578570L, key);
            MethodHandle handle;
            try {
              handle = (MethodHandle) handleMethod.invoke(null, handleArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }

            if (handle != null) {
              Object[] bindArgs = ReflectionBridge.pack(bean);
              Method bindMethod = ReflectionBridge.resolveMethod(5567856314003807694L, key);
              Object bound;
              try {
                bound = bindMethod.invoke(handle, bindArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }

              Object[] callArgs = ReflectionBridge.pack(Arrays.asList(name, value));
              Method callMethod = ReflectionBridge.resolveMethod(5567870515426086433L, key);
              Object result;
              try {
                result = callMethod.invoke(bound, callArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }

              text = (String) result;
            } else {
              text = String.valueOf(value);
            }
          } else if (annotation == null || (value == null && keyHigh >= 0)) {
            text = "";
          } else {
            // values of annotated getters are replaced unless they print empty
            String raw = value.toString();
            text = raw.isEmpty() ? "" : decode(2081522670 + (char) -17084, -2081522670 + -(char) -22842, (int) key);
          }

          boolean append = true;
          if (keyMid >= 0) {
            if (first) {
              first = false;
            } else {
              builder.append(decode(2081522670 + (char) -17085, 2081522670 + (char) -11302, (int) key));
              append = keyHigh >= 0;
            }
          }

          if (append) {
            builder.append(name).append(decode(2081522670 + (char) -17086, 2081522670 + (char) -4507, (int) key)).append(text).append("");
          }
        } catch (ReflectiveOperationException e) {
          e.printStackTrace();
        } catch (Throwable e) {
          throw new RuntimeException(e);
        }

        if (flags != null) {
          break;
        }
      }

      builder.append("");
      return builder.toString();
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  private static Exception passThrough(Exception exception) {
    return exception;
  }

  private static String decode(int id, int salt, int key) {
    int slot = (id ^ key ^ 0xf01) & '\uffff';
    if (decodedStrings[slot] == null) {
      char[] chars = encodedStrings[slot].toCharArray();
      int seed;
      switch (chars[0] & 255) {
        case 0:
          seed = 116;
          break;
        case 1:
          seed = 9;
          break;
        case 2:
          seed = 198;
          break;
        case 3:
          seed = 91;
          break;
        case 4:
          seed = 84;
          break;
        case 5:
          seed = 51;
          break;
        case 6:
          seed = 75;
          break;
        case 7:
          seed = 76;
          break;
        case 8:
          seed = 221;
          break;
        case 9:
          seed = 46;
          break;
        case 10:
          seed = 0;
          break;
        case 11:
          seed = 233;
          break;
        case 12:
          seed = 5;
          break;
        case 13:
          seed = 42;
          break;
        case 14:
          seed = 128;
          break;
        case 15:
          seed = 81;
          break;
        case 16:
          seed = 2;
          break;
        case 17:
          seed = 7;
          break;
        case 18:
          seed = 243;
          break;
        case 19:
          seed = 47;
          break;
        case 20:
          seed = 54;
          break;
        case 21:
          seed = 207;
          break;
        case 22:
          seed = 162;
          break;
        case 23:
          seed = 141;
          break;
        case 24:
          seed = 215;
          break;
        case 25:
          seed = 244;
          break;
        case 26:
          seed = 40;
          break;
        case 27:
          seed = 109;
          break;
        case 28:
          seed = 12;
          break;
        case 29:
          seed = 187;
          break;
        case 30:
          seed = 38;
          break;
        case 31:
          seed = 48;
          break;
        case 32:
          seed = 118;
          break;
        case 33:
          seed = 77;
          break;
        case 34:
          seed = 66;
          break;
        case 35:
          seed = 239;
          break;
        case 36:
          seed = 247;
          break;
        case 37:
          seed = 124;
          break;
        case 38:
          seed = 134;
          break;
        case 39:
          seed = 170;
          break;
        case 40:
          seed = 6;
          break;
        case 41:
          seed = 115;
          break;
        case 42:
          seed = 237;
          break;
        case 43:
          seed = 22;
          break;
        case 44:
          seed = 193;
          break;
        case 45:
          seed = 61;
          break;
        case 46:
          seed = 100;
          break;
        case 47:
          seed = 189;
          break;
        case 48:
          seed = 206;
          break;
        case 49:
          seed = 143;
          break;
        case 50:
          seed = 214;
          break;
        case 51:
          seed = 148;
          break;
        case 52:
          seed = 205;
          break;
        case 53:
          seed = 204;
          break;
        case 54:
          seed = 57;
          break;
        case 55:
          seed = 154;
          break;
        case 56:
          seed = 251;
          break;
        case 57:
          seed = 104;
          break;
        case 58:
          seed = 175;
          break;
        case 59:
          seed = 156;
          break;
        case 60:
          seed = 155;
          break;
        case 61:
          seed = 238;
          break;
        case 62:
          seed = 52;
          break;
        case 63:
          seed = 145;
          break;
        case 64:
          seed = 11;
          break;
        case 65:
          seed = 208;
          break;
        case 66:
          seed = 123;
          break;
        case 67:
          seed = 121;
          break;
        case 68:
          seed = 229;
          break;
        case 69:
          seed = 26;
          break;
        case 70:
          seed = 225;
          break;
        case 71:
          seed = 106;
          break;
        case 72:
          seed = 65;
          break;
        case 73:
          seed = 95;
          break;
        case 74:
          seed = 8;
          break;
        case 75:
          seed = 180;
          break;
        case 76:
          seed = 34;
          break;
        case 77:
          seed = 20;
          break;
        case 78:
          seed = 105;
          break;
        case 79:
          seed = 79;
          break;
        case 80:
          seed = 153;
          break;
        case 81:
          seed = 68;
          break;
        case 82:
          seed = 94;
          break;
        case 83:
          seed = 41;
          break;
        case 84:
          seed = 39;
          break;
        case 85:
          seed = 24;
          break;
        case 86:
          seed = 87;
          break;
        case 87:
          seed = 250;
          break;
        case 88:
          seed = 252;
          break;
        case 89:
          seed = 33;
          break;
        case 90:
          seed = 151;
          break;
        case 91:
          seed = 132;
          break;
        case 92:
          seed = 130;
          break;
        case 93:
          seed = 23;
          break;
        case 94:
          seed = 164;
          break;
        case 95:
          seed = 21;
          break;
        case 96:
          seed = 183;
          break;
        case 97:
          seed = 55;
          break;
        case 98:
          seed = 88;
          break;
        case 99:
          seed = 227;
          break;
        case 100:
          seed = 96;
          break;
        case 101:
          seed = 136;
          break;
        case 102:
          seed = 1;
          break;
        case 103:
          seed = 44;
          break;
        case 104:
          seed = 36;
          break;
        case 105:
          seed = 181;
          break;
        case 106:
          seed = 234;
          break;
        case 107:
          seed = 112;
          break;
        case 108:
          seed = 171;
          break;
        case 109:
          seed = 119;
          break;
        case 110:
          seed = 157;
          break;
        case 111:
          seed = 4;
          break;
        case 112:
          seed = 192;
          break;
        case 113:
          seed = 29;
          break;
        case 114:
          seed = 74;
          break;
        case 115:
          seed = 246;
          break;
        case 116:
          seed = 199;
          break;
        case 117:
          seed = 67;
          break;
        case 118:
          seed = 30;
          break;
        case 119:
          seed = 97;
          break;
        case 120:
          seed = 19;
          break;
        case 121:
          seed = 173;
          break;
        case 122:
          seed = 147;
          break;
        case 123:
          seed = 120;
          break;
        case 124:
          seed = 213;
          break;
        case 125:
          seed = 49;
          break;
        case 126:
          seed = 245;
          break;
        case 127:
          seed = 14;
          break;
        case 128:
          seed = 15;
          break;
        case 129:
          seed = 195;
          break;
        case 130:
          seed = 50;
          break;
        case 131:
          seed = 197;
          break;
        case 132:
          seed = 218;
          break;
        case 133:
          seed = 63;
          break;
        case 134:
          seed = 254;
          break;
        case 135:
          seed = 163;
          break;
        case 136:
          seed = 83;
          break;
        case 137:
          seed = 161;
          break;
        case 138:
          seed = 190;
          break;
        case 139:
          seed = 166;
          break;
        case 140:
          seed = 196;
          break;
        case 141:
          seed = 149;
          break;
        case 142:
          seed = 231;
          break;
        case 143:
          seed = 32;
          break;
        case 144:
          seed = 253;
          break;
        case 145:
          seed = 248;
          break;
        case 146:
          seed = 184;
          break;
        case 147:
          seed = 45;
          break;
        case 148:
          seed = 139;
          break;
        case 149:
          seed = 165;
          break;
        case 150:
          seed = 226;
          break;
        case 151:
          seed = 101;
          break;
        case 152:
          seed = 159;
          break;
        case 153:
          seed = 179;
          break;
        case 154:
          seed = 202;
          break;
        case 155:
          seed = 31;
          break;
        case 156:
          seed = 78;
          break;
        case 157:
          seed = 150;
          break;
        case 158:
          seed = 174;
          break;
        case 159:
          seed = 99;
          break;
        case 160:
          seed = 223;
          break;
        case 161:
          seed = 93;
          break;
        case 162:
          seed = 62;
          break;
        case 163:
          seed = 211;
          break;
        case 164:
          seed = 235;
          break;
        case 165:
          seed = 219;
          break;
        case 166:
          seed = 60;
          break;
        case 167:
          seed = 131;
          break;
        case 168:
          seed = 72;
          break;
        case 169:
          seed = 236;
          break;
        case 170:
          seed = 18;
          break;
        case 171:
          seed = 35;
          break;
        case 172:
          seed = 249;
          break;
        case 173:
          seed = 228;
          break;
        case 174:
          seed = 209;
          break;
        case 175:
          seed = 158;
          break;
        case 176:
          seed = 177;
          break;
        case 177:
          seed = 230;
          break;
        case 178:
          seed = 127;
          break;
        case 179:
          seed = 107;
          break;
        case 180:
          seed = 178;
          break;
        case 181:
          seed = 220;
          break;
        case 182:
          seed = 255;
          break;
        case 183:
          seed = 146;
          break;
        case 184:
          seed = 140;
          break;
        case 185:
          seed = 59;
          break;
        case 186:
          seed = 10;
          break;
        case 187:
          seed = 241;
          break;
        case 188:
          seed = 56;
          break;
        case 189:
          seed = 144;
          break;
        case 190:
          seed = 135;
          break;
        case 191:
          seed = 125;
          break;
        case 192:
          seed = 111;
          break;
        case 193:
          seed = 80;
          break;
        case 194:
          seed = 89;
          break;
        case 195:
          seed = 103;
          break;
        case 196:
          seed = 176;
          break;
        case 197:
          seed = 201;
          break;
        case 198:
          seed = 85;
          break;
        case 199:
          seed = 86;
          break;
        case 200:
          seed = 27;
          break;
        case 201:
          seed = 92;
          break;
        case 202:
          seed = 13;
          break;
        case 203:
          seed = 129;
          break;
        case 204:
          seed = 188;
          break;
        case 205:
          seed = 142;
          break;
        case 206:
          seed = 122;
          break;
        case 207:
          seed = 138;
          break;
        case 208:
          seed = 186;
          break;
        case 209:
          seed = 200;
          break;
        case 210:
          seed = 224;
          break;
        case 211:
          seed = 126;
          break;
        case 212:
          seed = 108;
          break;
        case 213:
          seed = 152;
          break;
        case 214:
          seed = 25;
          break;
        case 215:
          seed = 28;
          break;
        case 216:
          seed = 191;
          break;
        case 217:
          seed = 53;
          break;
        case 218:
          seed = 70;
          break;
        case 219:
          seed = 73;
          break;
        case 220:
          seed = 182;
          break;
        case 221:
          seed = 43;
          break;
        case 222:
          seed = 133;
          break;
        case 223:
          seed = 114;
          break;
        case 224:
          seed = 167;
          break;
        case 225:
          seed = 110;
          break;
        case 226:
          seed = 17;
          break;
        case 227:
          seed = 172;
          break;
        case 228:
          seed = 137;
          break;
        case 229:
          seed = 168;
          break;
        case 230:
          seed = 203;
          break;
        case 231:
          seed = 69;
          break;
        case 232:
          seed = 169;
          break;
        case 233:
          seed = 216;
          break;
        case 234:
          seed = 210;
          break;
        case 235:
          seed = 37;
          break;
        case 236:
          seed = 222;
          break;
        case 237:
          seed = 117;
          break;
        case 238:
          seed = 90;
          break;
        case 239:
          seed = 160;
          break;
        case 240:
          seed = 194;
          break;
        case 241:
          seed = 240;
          break;
        case 242:
          seed = 58;
          break;
        case 243:
          seed = 71;
          break;
        case 244:
          seed = 82;
          break;
        case 245:
          seed = 64;
          break;
        case 246:
          seed = 16;
          break;
        case 247:
          seed = 102;
          break;
        case 248:
          seed = 232;
          break;
        case 249:
          seed = 242;
          break;
        case 250:
          seed = 3;
          break;
        case 251:
          seed = 185;
          break;
        case 252:
          seed = 113;
          break;
        case 253:
          seed = 212;
          break;
        case 254:
          seed = 217;
          break;
        default:
          seed = 98;
      }

      int mixed = salt ^ key;
      int evenKey = (mixed & 255) - seed;
      if (evenKey < 0) {
        evenKey += 256;
      }

      int oddKey = ((mixed & '\uffff') >>> 8) - seed;
      if (oddKey < 0) {
        oddKey += 256;
      }

      for (int index = 0; index < chars.length; ++index) {
        if (index % 2 == 0) {
          chars[index] = (char) (chars[index] ^ evenKey);
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[index]) & 255;
        } else {
          chars[index] = (char) (chars[index] ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[index]) & 255;
        }
      }

      decodedStrings[slot] = (new String(chars)).intern();
    }

    return decodedStrings[slot];
  }

  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
