package com.jetbrains.config.xml;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import com.jetbrains.codeWithMe.model.ReflectionBridge;

class HtmlEscaper {
  private static final String[][] ENTITY_PAIRS;
  private static final String[][] ENTITY_PAIRS_EXTRA;
  public static final HtmlEscaper INSTANCE;
  EscapeSink sink;
  private static final String[] decodedStrings;
  private static final String[] internedStrings;

  static {
    try {
      long classKey = 4012491337737L;
      long pairKey = classKey ^ 0xb0a2e2c6ac1L;
      String[] table = new String[11];
      int count = 0;
      String encoded = "";
      int encodedLength = encoded.length();
      char chunkLength = '\u0002';
      int offset = -1;
      int cipherKey = 76;
      boolean lastPart = false;
      // строки хранятся кусками, перед каждым следующим куском стоит его длина
      while (true) {
        offset++;
        String chunk = encoded.substring(offset, offset + chunkLength);
        char[] chars = chunk.toCharArray();
        int pos = 0;
        do {
          int mask;
          switch (pos % 7) {
            case 0:
              mask = 54;
              break;
            case 1:
              mask = 25;
              break;
            case 2:
              mask = 33;
              break;
            case 3:
              mask = 32;
              break;
            case 4:
              mask = 36;
              break;
            case 5:
              mask = 85;
              break;
            default:
              mask = 71;
              break;
          }
          chars[pos] = (char) (chars[pos] ^ (cipherKey ^ mask));
          pos++;
        } while (pos < chars.length);
        table[count++] = new String(chars).intern();
        offset += chunkLength;
        if (offset < encodedLength) {
          chunkLength = encoded.charAt(offset);
          continue;
        }
        if (lastPart) {
          break;
        }
        encoded = "";
        encodedLength = encoded.length();
        chunkLength = '\u0004';
        offset = -1;
        cipherKey = 82;
        lastPart = true;
      }
      decodedStrings = table;
      internedStrings = new String[11];
      ENTITY_PAIRS = new String[][]{{decodeString(-991937760 - -(char) -12984, 991937760 - (char) -13617, (int) classKey), decodeString(-991937760 - -(char) -12981, -991937760 - -(char) -12334, (int) classKey)}, {decodeString(-991937760 - -(char) -12982, -991806690 + -(char) -14316, (int) classKey), decodeString(-991937760 - -(char) -12979, -991937760 - -(char) -12630, (int) classKey)}, {decodeString(-991937760 - -(char) -12980, -991937760 - -(char) -8843, (int) classKey), decodeString(-991937760 - -(char) -12977, 991937760 - (char) -5976, (int) classKey)}, {decodeString(-991937760 - -(char) -12978, -991937760 - -(char) -8563, (int) classKey), decodeString(-991937760 - -(char) -12991, 991806690 + (char) -9051, (int) classKey)}};
      ENTITY_PAIRS_EXTRA = new String[][]{{decodeString(-991937760 - -(char) -12992, -991937760 - -(char) -5573, (int) classKey), decodeString(-991937760 - -(char) -12989, 991937760 - (char) -537, (int) classKey)}};
      INSTANCE = new HtmlEscaper();

      // обе таблицы пар передаются через рефлексию
      Object target = ReflectionBridge.findField(-864397389263895923L, classKey).get(null);
      Object[] args = ReflectionBridge.packArgs((String[][]) ReflectionBridge.findField(-791339479125931786L, classKey).get(null), pairKey);
      Method method = ReflectionBridge.findMethod(-791288899844369112L, classKey);
      try {
        method.invoke(target, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object extraTarget = ReflectionBridge.findField(-864397389263895923L, classKey).get(null);
      Object[] extraArgs = ReflectionBridge.packArgs((String[][]) ReflectionBridge.findField(-790622706578220462L, classKey).get(null), pairKey);
      Method extraMethod = ReflectionBridge.findMethod(-791288899844369112L, classKey);
      try {
        extraMethod.invoke(extraTarget, extraArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw rethrow$(t);
    }
  }

  HtmlEscaper() {
    try {
      long key = 14308420472970L;
      TextSink textSink = new TextSink();
      ReflectionBridge.findField(-3062132152322004207L, key).set(this, textSink);
    } catch (Throwable t) {
      throw rethrow$(t);
    }
  }

  /**
   * Передаёт каждую пару «имя — код» из таблицы дальше через рефлексию.
   */
  public void applyEntityPairs(String[][] pairs, long combinedKey) {
    try {
      long mask = combinedKey ^ 0x4d334c7c897eL;
      char reflect = (char) ((int) (mask >>> 48));
      short ref = (short) ((int) (mask << 16 >>> 48));
      int key = (int) (mask << 32 >>> 32);

      for (String[] pair : pairs) {
        Object[] args = ReflectionBridge.packArgs(reflect, pair[0], Integer.parseInt(pair[1]), ref, key);
        Method method = ReflectionBridge.findMethod(-6934402448973359358L, combinedKey);
        try {
          method.invoke(this, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (combinedKey < 0) break;
      }
    } catch (Throwable t) {
      throw rethrow$(t);
    }
  }

  /**
   * Передаёт пару «имя — код» объекту, хранящемуся в поле.
   */
  public void dispatchEntity(char keyHigh, String name, int value, short ref, int keyLow) {
    try {
      long combined = (long) keyHigh << 48
              | (long) ref << 48 >>> 16
              | (long) keyLow << 32 >>> 32;
      long mask = combined ^ 0x51e88dffae3fL;
      Object target = ReflectionBridge.findField(1638562133347444781L, combined).get(this);
      Object[] args = ReflectionBridge.packArgs(mask, name, value);
      Method method = ReflectionBridge.findMethod(1638528409081527156L, combined);
      try {
        method.invoke(target, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw rethrow$(t);
    }
  }

  /**
   * Определяет имя символьной сущности для числового кода символа.
   */
  public String entityName(int code, long seed) {
    try {
      long mask = seed ^ 0x765180632bf2L;
      char k0 = (char) ((int) (mask >>> 48));
      short k2 = (short) ((int) (mask << 16 >>> 48));
      int k3 = (int) (mask << 32 >>> 32);

      Object target = ReflectionBridge.findField(-6478896818591885178L, seed).get(this);
      Object[] args = ReflectionBridge.packArgs(code, k0, k2, k3);
      Method method = ReflectionBridge.findMethod(-6478750991645376113L, seed);
      try {
        return (String) method.invoke(target, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw rethrow$(t);
    }
  }

  /**
   * Определяет числовой код для именованной сущности.
   */
  public int entityCode(String name, long seed) {
    try {
      long mask = seed ^ 0x2be5ad25fd7aL;

      Object target = ReflectionBridge.findField(440324688894343308L, seed).get(this);
      Object[] args = ReflectionBridge.packArgs(mask, name);
      Method method = ReflectionBridge.findMethod(440370233007693652L, seed);
      try {
        return (Integer) method.invoke(target, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw rethrow$(t);
    }
  }

  public String escapeString(String text, long combinedKey) {
    try {
      long mask = combinedKey ^ 0x4ce4aca3bc08L;

      Object[] bufferArgs = ReflectionBridge.packArgs(text);
      Method bufferMethod = ReflectionBridge.findMethod(9021666417169564387L, combinedKey);
      StringWriter sink;
      try {
        sink = (StringWriter) bufferMethod.invoke(this, bufferArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      try {
        Object[] writeArgs = ReflectionBridge.packArgs(sink, text, mask);
        Method writeMethod = ReflectionBridge.findMethod(9021716638526670315L, combinedKey);
        try {
          writeMethod.invoke(this, writeArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      } catch (IOException ignored) {
      }

      return sink.toString();
    } catch (Throwable t) {
      throw rethrow$(t);
    }
  }

  public void writeEscaped(Writer outWriter, String inputText, long encodedSeed) throws IOException {
    try {
      // распаковываем seed: XOR с magic constant
      long entityMagic = encodedSeed ^ 0xb2603e6672aL;

      String[] localEntityMap = StringTable.get();

      int len = inputText.length();
      int i = 0;
      while (i < len) {
        char evilGlyph = inputText.charAt(i);

        Object[] args = ReflectionBridge.packArgs((int) evilGlyph, entityMagic);
        Method method = ReflectionBridge.findMethod(-4523197008343961108L, encodedSeed);
        String entity;
        try {
          entity = (String) method.invoke(this, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }

        // при заданной таблице пишется только ';' и обход прекращается
        if (localEntityMap != null) {
          outWriter.write(59);
          break;
        }
        if (entity != null) {
          // есть именованная сущность → “&ent;”
          outWriter.write(38);
          outWriter.write(entity);
          outWriter.write(59);
        } else if (encodedSeed > 0L) {
          if (evilGlyph > 127) {
            // символ выше ASCII записывается десятичным кодом
            outWriter.write(decodeString(112195920 - (char) -17159, -112195920 - -(char) -32065, (int) encodedSeed));
            outWriter.write(Integer.toString(evilGlyph, 10));
            outWriter.write(59);
          } else {
            // обычный ASCII → сам символ
            outWriter.write(evilGlyph);
          }
        } else if (encodedSeed < 0L) {
          // индекс не сдвигается
          continue;
        }
        i++;
      }
    } catch (Throwable t) {
      throw rethrow$(t);
    }
  }

  public String escape(char ch, short id, int kind, String s) {
    try {
      long seed = (long) ch << 48 | (long) id << 48 >>> 16 | (long) kind << 32 >>> 32;        // упаковываем seed
      long tailSeed = seed ^ 0x1464d707f04cL;        // magic mask
      int amp = s.indexOf(38);

      if (amp < 0) return s;

      Object[] bufferArgs = ReflectionBridge.packArgs(s);
      Method bufferMethod = ReflectionBridge.findMethod(5702226652104405234L, seed);
      StringWriter out;
      try {
        out = (StringWriter) bufferMethod.invoke(this, bufferArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      try {
        Object[] tailArgs = ReflectionBridge.packArgs(out, s, tailSeed, amp);
        Method tailMethod = ReflectionBridge.findMethod(5702374594094659004L, seed);
        try {
          tailMethod.invoke(this, tailArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      } catch (IOException ignored) {
      }
      return out.toString();
    } catch (Throwable t) {
      throw rethrow$(t);
    }
  }

  private StringWriter createBuffer(String s) {
    return new StringWriter((int)((double)s.length() + (double)s.length() * 0.1));
  }

  /**
   * Копирует текст до первого '&', затем разбирает ссылки вида "&...;".
   */
  private void writeEscapedTail(Writer writer,
                                String str,
                                long encodedSeed,
                                int firstAmp) throws IOException {
    try {
      long seed = encodedSeed ^ 0x5bd65a4bb975L;
      writer.write(str, 0, firstAmp);

      int len = str.length();
      String[] localEntities = StringTable.get();

      int pos = firstAmp;
      while (pos < len) {
        char evilGlyph = str.charAt(pos);

        int nameStart;
        if (encodedSeed <= 0L) {
          nameStart = evilGlyph;
        } else if (localEntities != null) {
          nameStart = evilGlyph + 38;
        } else if (evilGlyph == '&') {
          nameStart = pos + 1;
        } else {
          // обычный символ
          writer.write(evilGlyph);
          pos++;
          continue;
        }

        int semiPos = str.indexOf(59, nameStart);
        int ampPos;
        if (localEntities != null) {
          ampPos = semiPos;
        } else if (semiPos == -1) {
          // нет завершающей ';' — символ пишется как есть
          writer.write(evilGlyph);
          if (encodedSeed >= 0L) {
            pos++;
          }
          continue;
        } else {
          ampPos = str.indexOf(38, pos + 1);
        }

        // следующий '&' стоит раньше ';' — это не ссылка
        if (encodedSeed >= 0L && localEntities == null && ampPos != -1 && ampPos < semiPos) {
          writer.write(evilGlyph);
          pos++;
          continue;
        }

        // вытаскиваем chunk
        String chunk = str.substring(nameStart, semiPos);
        int numericCode = -1;
        int compared;

        if (localEntities != null) {
          compared = chunk.length();
        } else {
          if (chunk.length() > 0) {
            char leadChar = chunk.charAt(0);
            if (encodedSeed <= 0L) {
              numericCode = leadChar;
            } else if (leadChar == '#') {
              if (chunk.length() > 1) {
                char second = chunk.charAt(1);
                try {
                  switch (second) {
                    case 'X':
                    case 'x':
                      numericCode = Integer.parseInt(chunk.substring(2), 16);
                      break;
                    default:
                      numericCode = Integer.parseInt(chunk.substring(1), 10);
                      break;
                  }
                  // теперь проверка границ
                  if (numericCode > 0xFFFF) {
                    numericCode = -1;
                  }
                } catch (NumberFormatException ignored) {
                  numericCode = -1;
                }
              }
            } else {
              Object[] args = ReflectionBridge.packArgs(chunk, seed);
              Method method = ReflectionBridge.findMethod(-4652364389228803201L, encodedSeed);
              try {
                numericCode = (Integer) method.invoke(this, args);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            }
          }
          compared = numericCode;
        }

        // запись результата
        if (compared == -1) {
          // нераспознанная ссылка пишется без изменений
          writer.write(38);
          writer.write(chunk);
          writer.write(59);
          if (encodedSeed < 0L) {
            continue;
          }
        } else {
          writer.write(numericCode);
        }

        pos = semiPos;
        if (encodedSeed <= 0L) {
          if (localEntities != null) {
            break;
          }
          continue;
        }
        if (localEntities != null) {
          writer.write(evilGlyph);
          break;
        }
        pos++;
      }
    } catch (Throwable t) {
      throw rethrow$(t);
    }
  }

  private static Exception passThrough(Exception e) {
    return e;
  }

  private static String decodeString(int idx, int key, int seed) {
    int slot = (idx ^ seed ^ 0xfffff860) & 0xffff;

    if (internedStrings[slot] == null) {
      char[] chars = decodedStrings[slot].toCharArray();

      int localKey;
      switch (chars[0] & 0xff) {
        case 0:
          localKey = 184;
          break;
        case 1:
          localKey = 189;
          break;
        case 2:
          localKey = 175;
          break;
        case 3:
          localKey = 141;
          break;
        case 4:
          localKey = 225;
          break;
        case 5:
          localKey = 236;
          break;
        case 6:
          localKey = 181;
          break;
        case 7:
          localKey = 24;
          break;
        case 8:
          localKey = 206;
          break;
        case 9:
          localKey = 52;
          break;
        case 10:
          localKey = 218;
          break;
        case 11:
          localKey = 19;
          break;
        case 12:
          localKey = 155;
          break;
        case 13:
          localKey = 178;
          break;
        case 14:
          localKey = 176;
          break;
        case 15:
          localKey = 67;
          break;
        case 16:
          localKey = 29;
          break;
        case 17:
          localKey = 86;
          break;
        case 18:
          localKey = 144;
          break;
        case 19:
          localKey = 109;
          break;
        case 20:
          localKey = 53;
          break;
        case 21:
          localKey = 107;
          break;
        case 22:
          localKey = 212;
          break;
        case 23:
          localKey = 28;
          break;
        case 24:
          localKey = 7;
          break;
        case 25:
          localKey = 194;
          break;
        case 26:
          localKey = 173;
          break;
        case 27:
          localKey = 4;
          break;
        case 28:
          localKey = 70;
          break;
        case 29:
          localKey = 77;
          break;
        case 30:
          localKey = 249;
          break;
        case 31:
          localKey = 54;
          break;
        case 32:
          localKey = 17;
          break;
        case 33:
          localKey = 76;
          break;
        case 34:
          localKey = 174;
          break;
        case 35:
          localKey = 240;
          break;
        case 36:
          localKey = 172;
          break;
        case 37:
          localKey = 45;
          break;
        case 38:
          localKey = 49;
          break;
        case 39:
          localKey = 170;
          break;
        case 40:
          localKey = 209;
          break;
        case 41:
          localKey = 252;
          break;
        case 42:
          localKey = 197;
          break;
        case 43:
          localKey = 147;
          break;
        case 44:
          localKey = 63;
          break;
        case 45:
          localKey = 152;
          break;
        case 46:
          localKey = 74;
          break;
        case 47:
          localKey = 57;
          break;
        case 48:
          localKey = 131;
          break;
        case 49:
          localKey = 103;
          break;
        case 50:
          localKey = 10;
          break;
        case 51:
          localKey = 185;
          break;
        case 52:
          localKey = 179;
          break;
        case 53:
          localKey = 92;
          break;
        case 54:
          localKey = 171;
          break;
        case 55:
          localKey = 130;
          break;
        case 56:
          localKey = 169;
          break;
        case 57:
          localKey = 133;
          break;
        case 58:
          localKey = 40;
          break;
        case 59:
          localKey = 106;
          break;
        case 60:
          localKey = 20;
          break;
        case 61:
          localKey = 87;
          break;
        case 62:
          localKey = 84;
          break;
        case 63:
          localKey = 38;
          break;
        case 64:
          localKey = 71;
          break;
        case 65:
          localKey = 150;
          break;
        case 66:
          localKey = 233;
          break;
        case 67:
          localKey = 23;
          break;
        case 68:
          localKey = 222;
          break;
        case 69:
          localKey = 39;
          break;
        case 70:
          localKey = 61;
          break;
        case 71:
          localKey = 247;
          break;
        case 72:
          localKey = 97;
          break;
        case 73:
          localKey = 250;
          break;
        case 74:
          localKey = 151;
          break;
        case 75:
          localKey = 127;
          break;
        case 76:
          localKey = 136;
          break;
        case 77:
          localKey = 102;
          break;
        case 78:
          localKey = 83;
          break;
        case 79:
          localKey = 85;
          break;
        case 80:
          localKey = 59;
          break;
        case 81:
          localKey = 180;
          break;
        case 82:
          localKey = 94;
          break;
        case 83:
          localKey = 239;
          break;
        case 84:
          localKey = 27;
          break;
        case 85:
          localKey = 123;
          break;
        case 86:
          localKey = 105;
          break;
        case 87:
          localKey = 245;
          break;
        case 88:
          localKey = 193;
          break;
        case 89:
          localKey = 231;
          break;
        case 90:
          localKey = 195;
          break;
        case 91:
          localKey = 0;
          break;
        case 92:
          localKey = 208;
          break;
        case 93:
          localKey = 89;
          break;
        case 94:
          localKey = 21;
          break;
        case 95:
          localKey = 253;
          break;
        case 96:
          localKey = 214;
          break;
        case 97:
          localKey = 110;
          break;
        case 98:
          localKey = 216;
          break;
        case 99:
          localKey = 154;
          break;
        case 100:
          localKey = 255;
          break;
        case 101:
          localKey = 73;
          break;
        case 102:
          localKey = 72;
          break;
        case 103:
          localKey = 234;
          break;
        case 104:
          localKey = 18;
          break;
        case 105:
          localKey = 51;
          break;
        case 106:
          localKey = 13;
          break;
        case 107:
          localKey = 93;
          break;
        case 108:
          localKey = 31;
          break;
        case 109:
          localKey = 207;
          break;
        case 110:
          localKey = 244;
          break;
        case 111:
          localKey = 198;
          break;
        case 112:
          localKey = 177;
          break;
        case 113:
          localKey = 217;
          break;
        case 114:
          localKey = 118;
          break;
        case 115:
          localKey = 243;
          break;
        case 116:
          localKey = 91;
          break;
        case 117:
          localKey = 41;
          break;
        case 118:
          localKey = 238;
          break;
        case 119:
          localKey = 66;
          break;
        case 120:
          localKey = 157;
          break;
        case 121:
          localKey = 219;
          break;
        case 122:
          localKey = 135;
          break;
        case 123:
          localKey = 246;
          break;
        case 124:
          localKey = 104;
          break;
        case 125:
          localKey = 205;
          break;
        case 126:
          localKey = 1;
          break;
        case 127:
          localKey = 126;
          break;
        case 128:
          localKey = 220;
          break;
        case 129:
          localKey = 153;
          break;
        case 130:
          localKey = 235;
          break;
        case 131:
          localKey = 140;
          break;
        case 132:
          localKey = 75;
          break;
        case 133:
          localKey = 143;
          break;
        case 134:
          localKey = 132;
          break;
        case 135:
          localKey = 187;
          break;
        case 136:
          localKey = 188;
          break;
        case 137:
          localKey = 165;
          break;
        case 138:
          localKey = 139;
          break;
        case 139:
          localKey = 96;
          break;
        case 140:
          localKey = 101;
          break;
        case 141:
          localKey = 163;
          break;
        case 142:
          localKey = 95;
          break;
        case 143:
          localKey = 158;
          break;
        case 144:
          localKey = 43;
          break;
        case 145:
          localKey = 125;
          break;
        case 146:
          localKey = 65;
          break;
        case 147:
          localKey = 8;
          break;
        case 148:
          localKey = 55;
          break;
        case 149:
          localKey = 32;
          break;
        case 150:
          localKey = 12;
          break;
        case 151:
          localKey = 223;
          break;
        case 152:
          localKey = 90;
          break;
        case 153:
          localKey = 100;
          break;
        case 154:
          localKey = 138;
          break;
        case 155:
          localKey = 199;
          break;
        case 156:
          localKey = 160;
          break;
        case 157:
          localKey = 242;
          break;
        case 158:
          localKey = 254;
          break;
        case 159:
          localKey = 237;
          break;
        case 160:
          localKey = 119;
          break;
        case 161:
          localKey = 68;
          break;
        case 162:
          localKey = 22;
          break;
        case 163:
          localKey = 78;
          break;
        case 164:
          localKey = 168;
          break;
        case 165:
          localKey = 35;
          break;
        case 166:
          localKey = 227;
          break;
        case 167:
          localKey = 145;
          break;
        case 168:
          localKey = 122;
          break;
        case 169:
          localKey = 15;
          break;
        case 170:
          localKey = 226;
          break;
        case 171:
          localKey = 248;
          break;
        case 172:
          localKey = 113;
          break;
        case 173:
          localKey = 60;
          break;
        case 174:
          localKey = 112;
          break;
        case 175:
          localKey = 149;
          break;
        case 176:
          localKey = 6;
          break;
        case 177:
          localKey = 192;
          break;
        case 178:
          localKey = 25;
          break;
        case 179:
          localKey = 196;
          break;
        case 180:
          localKey = 79;
          break;
        case 181:
          localKey = 202;
          break;
        case 182:
          localKey = 230;
          break;
        case 183:
          localKey = 200;
          break;
        case 184:
          localKey = 37;
          break;
        case 185:
          localKey = 142;
          break;
        case 186:
          localKey = 224;
          break;
        case 187:
          localKey = 80;
          break;
        case 188:
          localKey = 232;
          break;
        case 189:
          localKey = 211;
          break;
        case 190:
          localKey = 42;
          break;
        case 191:
          localKey = 201;
          break;
        case 192:
          localKey = 182;
          break;
        case 193:
          localKey = 228;
          break;
        case 194:
          localKey = 162;
          break;
        case 195:
          localKey = 56;
          break;
        case 196:
          localKey = 64;
          break;
        case 197:
          localKey = 229;
          break;
        case 198:
          localKey = 81;
          break;
        case 199:
          localKey = 121;
          break;
        case 200:
          localKey = 33;
          break;
        case 201:
          localKey = 16;
          break;
        case 202:
          localKey = 62;
          break;
        case 203:
          localKey = 99;
          break;
        case 204:
          localKey = 46;
          break;
        case 205:
          localKey = 82;
          break;
        case 206:
          localKey = 164;
          break;
        case 207:
          localKey = 213;
          break;
        case 208:
          localKey = 36;
          break;
        case 209:
          localKey = 241;
          break;
        case 210:
          localKey = 159;
          break;
        case 211:
          localKey = 14;
          break;
        case 212:
          localKey = 50;
          break;
        case 213:
          localKey = 137;
          break;
        case 214:
          localKey = 108;
          break;
        case 215:
          localKey = 3;
          break;
        case 216:
          localKey = 115;
          break;
        case 217:
          localKey = 117;
          break;
        case 218:
          localKey = 146;
          break;
        case 219:
          localKey = 191;
          break;
        case 220:
          localKey = 221;
          break;
        case 221:
          localKey = 26;
          break;
        case 222:
          localKey = 156;
          break;
        case 223:
          localKey = 114;
          break;
        case 224:
          localKey = 134;
          break;
        case 225:
          localKey = 47;
          break;
        case 226:
          localKey = 167;
          break;
        case 227:
          localKey = 5;
          break;
        case 228:
          localKey = 34;
          break;
        case 229:
          localKey = 210;
          break;
        case 230:
          localKey = 203;
          break;
        case 231:
          localKey = 58;
          break;
        case 232:
          localKey = 215;
          break;
        case 233:
          localKey = 190;
          break;
        case 234:
          localKey = 48;
          break;
        case 235:
          localKey = 88;
          break;
        case 236:
          localKey = 9;
          break;
        case 237:
          localKey = 166;
          break;
        case 238:
          localKey = 30;
          break;
        case 239:
          localKey = 11;
          break;
        case 240:
          localKey = 148;
          break;
        case 241:
          localKey = 251;
          break;
        case 242:
          localKey = 186;
          break;
        case 243:
          localKey = 111;
          break;
        case 244:
          localKey = 98;
          break;
        case 245:
          localKey = 204;
          break;
        case 246:
          localKey = 120;
          break;
        case 247:
          localKey = 69;
          break;
        case 248:
          localKey = 2;
          break;
        case 249:
          localKey = 124;
          break;
        case 250:
          localKey = 116;
          break;
        case 251:
          localKey = 128;
          break;
        case 252:
          localKey = 44;
          break;
        case 253:
          localKey = 161;
          break;
        case 254:
          localKey = 183;
          break;
        default:
          localKey = 129;
          break;
      }

      int adjustedBaseKey = localKey;
      int mixed = key ^ seed;
      int evenKey = (mixed & 0xff) - adjustedBaseKey;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((mixed & 0xffff) >>> 8) - adjustedBaseKey;
      if (oddKey < 0) {
        oddKey += 256;
      }

      // чётные и нечётные позиции расшифровываются своими ключами
      for (int pos = 0; pos < chars.length; pos++) {
        if (pos % 2 == 0) {
          chars[pos] = (char) (chars[pos] ^ evenKey);
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[pos]) & 0xff;
        } else {
          chars[pos] = (char) (chars[pos] ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[pos]) & 0xff;
        }
      }

      internedStrings[slot] = new String(chars).intern();
    }

    return internedStrings[slot];
  }

  private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
