package com.jetbrains.codeWithMe.model;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Resolves classes, fields and methods from compact keys and caches each result in the slot its
 * key maps to. It also packs mixed primitive and object arguments into Object[] arrays, boxing the
 * primitives.
 */
public class ArgumentPacker {
    /**
     * cache and names are parallel arrays indexed by the value decodeString returns. A cache slot
     * holds a String until its first successful resolution, then the resolved Class, Field or
     * Method. names keeps the descriptor text.
     */
    private static Object[] cache;
    private static String[] names;
    private static String[] encodedStrings;
    /**
     * Indexed like encodedStrings. A slot is filled the first time decode reaches it, and it stays
     * null until then.
     */
    private static String[] decodedStrings;

  // Decodes the string stored at the index packed into the given value and caches it in names.
  private static int decodeString(final long encoded,
                                  long seed) {
    // The seed is XORed into both the low 16 bits and bits 48 and up, so the same seed must be
    // passed as when the value was packed.
    final long decoded = encoded ^ (seed << 48 | seed);
    // The top 18 bits give the index, so it always falls within 0 to 262143.
    final int address = (int)(decoded >>> 46);
    // Each index is decoded at most once; later calls only return the index.
    if (names[address] != null) return address;
    final Object data = cache[address];
    // Entries that are not strings are never decoded, and names stays null for them.
    if (!(data instanceof String)) return address;
    final char[] value = ((String)data).toCharArray();
    final int shift;
    switch((int)((decoded >>> 42) & 0x3f)) {
      case 0:  shift = 45; break;
      case 1:  shift =  9; break;
      case 2:  shift = 25; break;
      case 3:  shift = 26; break;
      case 4:  shift = 53; break;
      case 5:  shift = 10; break;
      case 6:  shift = 39; break;
      case 7:  shift = 46; break;
      case 8:  shift = 22; break;
      case 9:  shift = 59; break;
      case 10: shift = 54; break;
      case 11: shift = 31; break;
      case 12: shift = 33; break;
      case 13: shift = 17; break;
      case 14: shift =  1; break;
      case 15: shift = 40; break;
      case 16: shift = 38; break;
      case 17: shift = 34; break;
      case 18: shift = 63; break;
      case 19: shift = 29; break;
      case 20: shift =  6; break;
      case 21: shift = 18; break;
      case 22: shift = 51; break;
      case 23: shift = 56; break;
      case 24: shift = 60; break;
      case 25: shift = 27; break;
      case 26: shift = 32; break;
      case 27: shift = 13; break;
      case 28: shift = 44; break;
      case 29: shift = 62; break;
      case 30: shift = 35; break;
      case 31: shift = 58; break;
      case 32: shift = 12; break;
      case 33: shift = 49; break;
      case 34: shift = 52; break;
      case 35: shift =  0; break;
      case 36: shift = 55; break;
      case 37: shift =  4; break;
      case 38: shift = 61; break;
      case 39: shift = 24; break;
      case 40: shift = 36; break;
      case 41: shift = 16; break;
      case 42: shift = 48; break;
      case 43: shift = 41; break;
      case 44: shift =  3; break;
      case 45: shift =  5; break;
      case 46: shift = 57; break;
      case 47: shift = 42; break;
      case 48: shift = 19; break;
      case 49: shift = 43; break;
      case 50: shift = 28; break;
      case 51: shift = 30; break;
      case 52: shift = 14; break;
      case 53: shift = 11; break;
      case 54: shift = 47; break;
      case 55: shift =  7; break;
      case 56: shift = 15; break;
      case 57: shift =  2; break;
      case 58: shift = 50; break;
      case 59: shift =  8; break;
      case 60: shift = 20; break;
      case 61: shift = 23; break;
      case 62: shift = 21; break;
      default: shift = 37;
    }
    final int[] key = new int[6];
    for (int i = 0; i < key.length; ++i) {
      // Each 7-bit field is reduced by shift and wrapped into 0..127, for example 5 - 9 = -4,
      // which becomes 124.
      key[i] = (int)((decoded >>> (7 * (5 - i))) & 0x7f) - shift;
      if (key[i] < 0) key[i] += 128;
    }
    for (int i = 0; i < value.length; ++i) {
      final int k = key[i % key.length];
      // A zero key ends decoding early and leaves the remaining characters unchanged.
      if (k != 0) value[i] ^= k;
      else break;
    }
    names[address] = new String(value);
    return address;
  }

    // Cache entries start as class-name strings and are replaced by the loaded Class on first use.
    private static Class resolveClass(long encodedString2, long encodedString5) {
        // Any index can be passed here. If the slot already holds a resolved Field or Method, the
        // cast below throws ClassCastException.
        int index = decodeString(encodedString2, encodedString5);
        Object entry = cache[index];
        Class cls;
        try {
            if (entry instanceof String) {
                // The class name comes from names, not from the cached String, which only marks
                // the slot as unresolved.
                cls = Class.forName(names[index]);
                cache[index] = cls;
                return cls;
            }
        } catch (Exception e) {
            // A load failure, such as ClassNotFoundException, becomes an unchecked
            // RuntimeException carrying only the original exception's toString text.
            throw new RuntimeException(e.toString());
        }
        cls = (Class) entry;
        return cls;
    }

    /**
     * Matches declared fields of this class only, private ones included, by exact name and exact
     * type (identity, not assignability). Returns the first match or null.
     */
    private static Field findDeclaredField(Class cls, String name, Class fieldType) {
        Field[] fields = cls.getDeclaredFields();
        for (int i=0;i<fields.length;i++) {
            if (fields[i].getName().equals(name)) {
                if (fields[i].getType() == fieldType) {
                    return fields[i];
                }
            }
        }
        return null;
    }

    /**
     * Interface fields are searched depth-first: the interface itself, then each superinterface in
     * getInterfaces order. Superclasses are never visited here.
     */
    private static Field findField(Class cls, String name, Class fieldType) {
        Field result = findDeclaredField(cls, name, fieldType);
        if (result != null) {
            return result;
        }
        Class[] cls1 = cls.getInterfaces();
        if (cls1 != null) {
            for (int i=0;i<cls1.length;i++) {
                result = findField(cls1[i], name, fieldType);
                if (result != null) {
                    return result;
                }
            }
        }
        return null;
    }

    // Descriptor layout: owner class key, field name, field type key, separated by '\b'.
    public static Field getFieldRef(long encodedString2, long encodedString5) {
        Class cls4, cls5;
        Field field;
        int string5_index = decodeString(encodedString2, encodedString5);
        Object xx = cache[string5_index];
        if (xx instanceof String) {
            String string5 = names[string5_index];
            // The descriptor needs at least two '\b'. Otherwise indexOf returns -1 and substring
            // throws StringIndexOutOfBoundsException.
            int tokenStart, tokenEnd = string5.indexOf(8);//0x08 == 8
            String encodedString0 = string5.substring(0, tokenEnd);
            // Keys are base-36 numbers, so "1z" gives 1*36+35 = 71. An empty or non-alphanumeric
            // token throws NumberFormatException.
            long encodedString0_1 = Long.parseLong(encodedString0, 36);//encoding == 36
            cls4 = resolveClass(encodedString0_1, 0);
            tokenStart = tokenEnd + 1;
            tokenEnd = string5.indexOf(8, tokenStart);
            String encodedString1 = string5.substring(tokenStart, tokenEnd);
            tokenStart = tokenEnd + 1;
            // Unlike method descriptors, the field type key runs to the end of the string. A
            // trailing '\b' here would reach parseLong and throw.
            String encodedString4 = string5.substring(tokenStart);
            long encodedString4_1 = Long.parseLong(encodedString4, 36);//encoding == 36
            cls5 = resolveClass(encodedString4_1, 0);
            Class cls0 = cls4;
            while (true) {
                // Each level checks the fields declared on the class itself, then its interfaces,
                // and only then moves to the superclass. A field on an interface of a subclass
                // therefore hides a same-named field on a superclass.
                field = findDeclaredField(cls0, encodedString1, cls5);
                if (field != null) {
                    // Replacing the String means later calls skip parsing. A failed lookup leaves
                    // the String in place, so every later call parses again and throws again.
                    cache[string5_index] = field;
                    return field;
                }
                Class[] cls1 = cls0.getInterfaces();
                if (cls1 != null) {
                    for (int i=0;i<cls1.length;i++) {
                        field = findField(cls1[i], encodedString1, cls5);
                        if (field != null) {
                            cache[string5_index] = field;
                            return field;
                        }
                    }
                }
                // Compared by name so the walk ends once Object's declared fields have been
                // searched. Object has no interfaces to search.
                if (cls0.getName().equals("java.lang.Object")) {
                    break;
                }
                cls0 = cls0.getSuperclass();
                // A null superclass means an interface or a primitive. The walk then continues
                // from the class resolved for a fixed key rather than ending.
                if (cls0 == null) {
                    cls0 = resolveClass(73221951970163L, 0L);
                }
            }
            StringBuffer sbuff = new StringBuffer();
            // The message names the owner class, the field type and the field name, in that order.
            sbuff.append("NoSuchFieldException in ").append(cls4.getName()).append(' ').append(cls5.getName()).append(' ').append(encodedString1);
            throw new RuntimeException(sbuff.toString());
        } else {
            field = (Field) xx;
            return field;
        }
    }

    /**
     * Return type and every parameter type are compared by identity, so a subtype or a boxed or
     * unboxed variant never matches. With nrOfParams 0, the first method with matching name and
     * return type wins. params_in must hold at least nrOfParams entries.
     */
    private static Method findDeclaredMethod(Class cls, String name, Class returnType, int nrOfParams, Class[] params_in) {
        Method[] meths = cls.getDeclaredMethods();
        for (int i=0;i<meths.length;i++) {
            if (meths[i].getName().equals(name)) {
                if (meths[i].getReturnType() == returnType) {
                    Class[] params = meths[i].getParameterTypes();
                    if (params.length == nrOfParams) {
                        int j = 0;
                        while (true) {
                            if (j >= nrOfParams) {
                                return meths[i];
                            }
                            if (params[j] != params_in[j]) {
                                break;
                            }
                            j++;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Depth-first over the interface graph: the interface's own declared methods first, then each
     * superinterface in getInterfaces order. Returns null if none match.
     */
    private static Method findMethod(Class cls, String name, Class returnType, int nrOfParams, Class[] params_in) {
        Method result = findDeclaredMethod(cls, name, returnType, nrOfParams, params_in);
        if (result != null) {
            return result;
        }
        Class[] cls1 = cls.getInterfaces();
        if (cls1 != null) {
            for (int i=0;i<cls1.length;i++) {
                result = findMethod(cls1[i], name, returnType, nrOfParams, params_in);
                if (result != null) {
                    return result;
                }
            }
        }
        return null;
    }

    // Descriptor layout: owner class key, method name, parameter type keys, return type key, separated by '\b'.
    public static Method getMethodRef(long encodedString2, long encodedString5) {
        Class cls4, cls5;
        Method method;
        int string5_index = decodeString(encodedString2, encodedString5);
        // Same two-state slot as for fields: a String means unresolved, anything else is the
        // cached Method.
        Object xx = cache[string5_index];
        if (xx instanceof String) {
            String string5 = names[string5_index];
            int tokenStart, tokenEnd = string5.indexOf(8);//0x08 == 8
            String encodedString0 = string5.substring(0, tokenEnd);
            long encodedString0_1 = Long.parseLong(encodedString0, 36);//encoding == 36
            cls4 = resolveClass(encodedString0_1, 0);
            tokenStart = tokenEnd + 1;
            tokenEnd = string5.indexOf(8, tokenStart);
            String name = string5.substring(tokenStart, tokenEnd);
            // Counts the '\b' characters after the one that ends the name. For
            // "k\bfoo\bp1\bp2\br\b" that is 3, giving two parameter keys plus a return key. A
            // descriptor with no type key after the name gives nrOfParams -1, and the array
            // allocation below throws.
            int nrOfTokens_0 = -1;
            int tokenIdx = tokenEnd;
            do {
                nrOfTokens_0++;
                tokenIdx++;
            } while ((tokenIdx = string5.indexOf(8, tokenIdx)) > -1);
            int nrOfParams = nrOfTokens_0-1;
            Class[] params = new Class[nrOfParams];
            cls5 = null;
            tokenStart = tokenEnd + 1;
            // Every type key, the last one included, must be followed by '\b', because each token
            // ends at the next '\b'. Without the trailing '\b', indexOf returns -1 and substring
            // throws.
            for (int i=0;i<nrOfTokens_0;i++) {//this would add returnType+params
                tokenEnd = string5.indexOf(8, tokenStart);//0x08 == 8
                String encodedString = string5.substring(tokenStart, tokenEnd);
                long encodedString_1 = Long.parseLong(encodedString, 36);//encoding == 36
                cls5 = resolveClass(encodedString_1, 0);
                // Only the first nrOfParams keys are parameters. After the loop, cls5 holds the
                // last key's class, which is the return type.
                if (i < nrOfParams) {
                    params[i] = cls5;
                }
                tokenStart = tokenEnd + 1;
            }
            //cls5 -> returnType
            Class cls0 = cls4;
            // First pass: walks the superclass chain looking only at methods declared on each
            // class. A matching method declared on a superclass is therefore found before any
            // interface method of the starting class.
            while (true) {
                method = findDeclaredMethod(cls0, name, cls5, nrOfParams, params);
                if (method != null) {
                    cache[string5_index] = method;
                    return method;
                }
                if (cls0.getName().equals("java.lang.Object")) {
                    break;
                }
                cls0 = cls0.getSuperclass();
                // An owner with no superclass is an interface or a primitive. This pass goes on
                // with the root object class, and the second pass still searches that owner's interfaces.
                if (cls0 == null) {
                    cls0 = resolveClass(73221951970163L, 0L);
                }
            }
            // Second pass: walks the same chain again, this time searching each level's interfaces
            // depth-first.
            cls0 = cls4;
            while (true) {
                Class[] cls1 = cls0.getInterfaces();
                if (cls1 != null) {
                    for (int i=0;i<cls1.length;i++) {
                        method = findMethod(cls1[i], name, cls5, nrOfParams, params);
                        if (method != null) {
                            cache[string5_index] = method;
                            return method;
                        }
                    }
                }
                if (cls0.getName().equals("java.lang.Object")) {
                    break;
                }
                cls0 = cls0.getSuperclass();
                if (cls0 == null) {
                    cls0 = resolveClass(73221951970163L, 0L);
                }
            }
            StringBuffer sbuff = new StringBuffer();
            // cls5 is the return type here, so the message reads owner, return type, name, then
            // the parameter list.
            sbuff.append("NoSuchMethodException in ").append(cls4.getName()).append(' ').append(cls5.getName()).append(' ').append(name);
            sbuff.append('(');
            int i = 0;
            while (i < nrOfParams) {
                sbuff.append(params[i].getName());
                if (++i < nrOfParams) {
                    sbuff.append(", ");
                }
            }
            sbuff.append(')');
            throw new RuntimeException(sbuff.toString());
        } else {
            method = (Method) xx;
            return method;
        }
    }

    /**
     * Each overload returns a new array whose elements are the arguments in call order, with
     * primitives autoboxed. For example, packArgs(5L, "x") gives { Long 5, "x" }. Callers select
     * an overload by static argument types, so adding a signature can make an existing call
     * ambiguous or rebind it to a different boxing.
     */
    public static Object[] packArgs(Object arg0) {
        return new Object[] { arg0 };
    }

    public static Object[] packArgs(long arg0) {
        return new Object[] { arg0 };
    }

    public static Object[] packArgs(long arg0, Object arg1) {
        return new Object[] { arg0, arg1 };
    }

    /**
     * Returns a new zero-length array on every call.
     */
    public static Object[] packArgs() {
        return new Object[] { };
    }

    public static Object[] packArgs(Object arg0, long arg1, Object arg2, Object arg3) {
        return new Object[] { arg0, arg1, arg2, arg3 };
    }

    public static Object[] packArgs(char arg0, Object arg1, int arg2, short arg3, int arg4) {
        return new Object[] { arg0, arg1, arg2, arg3, arg4 };
    }

    public static Object[] packArgs(int arg0, char arg1, short arg2, int arg3) {
        return new Object[] { arg0, arg1, arg2, arg3 };
    }

    public static Object[] packArgs(Object arg0, Object arg1, long arg2, int arg3) {
        return new Object[] { arg0, arg1, arg2, arg3 };
    }

    public static Object[] packArgs(int arg0) {
        return new Object[] { arg0 };
    }

    /**
     * char, short and int arrive as Character, Short and Integer, so a reader must unbox each by
     * its own type.
     */
    public static Object[] packArgs(char arg0, short arg1, int arg2) {
        return new Object[] { arg0, arg1, arg2 };
    }

    public static Object[] packArgs(char arg0, Object arg1, Object arg2, short arg3, Object arg4, int arg5) {
        return new Object[] { arg0, arg1, arg2, arg3, arg4, arg5 };
    }

    public static Object[] packArgs(Object arg0, Object arg1, long arg2) {
        return new Object[] { arg0, arg1, arg2 };
    }

    public static Object[] packArgs(Object arg0, char arg1, Object arg2, short arg3, boolean arg4, int arg5) {
        return new Object[] { arg0, arg1, arg2, arg3, arg4, arg5 };
    }

    public static Object[] packArgs(long arg0, Object arg1, Object arg2) {
        return new Object[] { arg0, arg1, arg2 };
    }

    public static Object[] packArgs(Object arg0, long arg1) {
        return new Object[] { arg0, arg1 };
    }

    public static Object[] packArgs(Object arg0, Object arg1, long arg2, Object arg3) {
        return new Object[] { arg0, arg1, arg2, arg3 };
    }

    public static Object[] packArgs(char arg0, short arg1, Object arg2, int arg3, Object arg4) {
        return new Object[] { arg0, arg1, arg2, arg3, arg4 };
    }

    public static Object[] packArgs(Object arg0, long arg1, Object arg2) {
        return new Object[] { arg0, arg1, arg2 };
    }

    public static Object[] packArgs(Object arg0, char arg1, short arg2, int arg3) {
        return new Object[] { arg0, arg1, arg2, arg3 };
    }

    public static Object[] packArgs(boolean arg0, boolean arg1) {
        return new Object[] { arg0, arg1 };
    }

    public static Object[] packArgs(long arg0, boolean arg1) {
        return new Object[] { arg0, arg1 };
    }

    public static Object[] packArgs(Object arg0, boolean arg1, long arg2) {
        return new Object[] { arg0, arg1, arg2 };
    }

    public static Object[] packArgs(char arg0, short arg1, Object arg2, int arg3) {
        return new Object[] { arg0, arg1, arg2, arg3 };
    }

    public static Object[] packArgs(Object arg0, Object arg1, long arg2, Object arg3, Object arg4) {
        return new Object[] { arg0, arg1, arg2, arg3, arg4 };
    }

    public static Object[] packArgs(boolean arg0, char arg1, short arg2, int arg3) {
        return new Object[] { arg0, arg1, arg2, arg3 };
    }

    public static Object[] packArgs(Object arg0, Object arg1) {
        return new Object[] { arg0, arg1 };
    }

    public static Object[] packArgs(Object arg0, char arg1, short arg2, Object arg3, int arg4) {
        return new Object[] { arg0, arg1, arg2, arg3, arg4 };
    }

    public static Object[] packArgs(Object arg0, Object arg1, Object arg2, long arg3, Object arg4) {
        return new Object[] { arg0, arg1, arg2, arg3, arg4 };
    }

    public static Object[] packArgs(long arg0, Object arg1, Object arg2, Object arg3, long arg4, boolean arg5) {
        return new Object[] { arg0, arg1, arg2, arg3, arg4, arg5 };
    }

    public static Object[] packArgs(boolean arg0) {
        return new Object[] { arg0 };
    }

    public static Object[] packArgs(char arg0, short arg1, Object arg2, Object arg3, int arg4) {
        return new Object[] { arg0, arg1, arg2, arg3, arg4 };
    }

    public static Object[] packArgs(char arg0, short arg1, int arg2, Object arg3) {
        return new Object[] { arg0, arg1, arg2, arg3 };
    }

    public static Object[] packArgs(char arg0, Object arg1, short arg2, Object arg3, Object arg4, int arg5) {
        return new Object[] { arg0, arg1, arg2, arg3, arg4, arg5 };
    }

    public static Object[] packArgs(char arg0, Object arg1, short arg2, int arg3) {
        return new Object[] { arg0, arg1, arg2, arg3 };
    }

    public static Object[] packArgs(char arg0, boolean arg1, short arg2, int arg3, boolean arg4) {
        return new Object[] { arg0, arg1, arg2, arg3, arg4 };
    }

    public static Object[] packArgs(boolean arg0, boolean arg1, long arg2) {
        return new Object[] { arg0, arg1, arg2 };
    }

    public static Object[] packArgs(char arg0, short arg1, Object arg2, boolean arg3, int arg4, Object arg5) {
        return new Object[] { arg0, arg1, arg2, arg3, arg4, arg5 };
    }

    public static Object[] packArgs(Object arg0, char arg1, short arg2, int arg3, Object arg4, Object arg5) {
        return new Object[] { arg0, arg1, arg2, arg3, arg4, arg5 };
    }

    public static Object[] packArgs(Object arg0, Object arg1, Object arg2, Object arg3, long arg4, Object arg5) {
        return new Object[] { arg0, arg1, arg2, arg3, arg4, arg5 };
    }

    public static Object[] packArgs(Object arg0, Object arg1, Object arg2, long arg3) {
        return new Object[] { arg0, arg1, arg2, arg3 };
    }

    public static Object[] packArgs(Object arg0, Object arg1, char arg2, short arg3, int arg4) {
        return new Object[] { arg0, arg1, arg2, arg3, arg4 };
    }

    public static Object[] packArgs(long arg0, long arg1) {
        return new Object[] { arg0, arg1 };
    }

    public static Object[] packArgs(char arg0, Object arg1, short arg2, Object arg3, int arg4) {
        return new Object[] { arg0, arg1, arg2, arg3, arg4 };
    }

    public static Object[] packArgs(char arg0, short arg1, Object arg2, Object arg3, int arg4, Object arg5) {
        return new Object[] { arg0, arg1, arg2, arg3, arg4, arg5 };
    }

    public static Object[] packArgs(boolean arg0, long arg1) {
        return new Object[] { arg0, arg1 };
    }

    public static Object[] packArgs(Object arg0, boolean arg1) {
        return new Object[] { arg0, arg1 };
    }

    public static Object[] packArgs(Object arg0, int arg1, Object arg2) {
        return new Object[] { arg0, arg1, arg2 };
    }

    public static Object[] packArgs(Object arg0, char arg1, Object arg2, short arg3, int arg4) {
        return new Object[] { arg0, arg1, arg2, arg3, arg4 };
    }

    public static Object[] packArgs(Object arg0, long arg1, Object arg2, Object arg3, Object arg4) {
        return new Object[] { arg0, arg1, arg2, arg3, arg4 };
    }

    public static Object[] packArgs(long arg0, Object arg1, long arg2) {
        return new Object[] { arg0, arg1, arg2 };
    }

    public static Object[] packArgs(char arg0, Object arg1, Object arg2, Object arg3, short arg4, int arg5) {
        return new Object[] { arg0, arg1, arg2, arg3, arg4, arg5 };
    }

    public static Object[] packArgs(char arg0, short arg1, boolean arg2, int arg3) {
        return new Object[] { arg0, arg1, arg2, arg3 };
    }

    public static Object[] packArgs(long arg0, Object arg1, boolean arg2, boolean arg3) {
        return new Object[] { arg0, arg1, arg2, arg3 };
    }

    public static Object[] packArgs(Object arg0, boolean arg1, long arg2, boolean arg3) {
        return new Object[] { arg0, arg1, arg2, arg3 };
    }

    public static Object[] packArgs(long arg0, Object arg1, Object arg2, Object arg3, Object arg4) {
        return new Object[] { arg0, arg1, arg2, arg3, arg4 };
    }

    public static Object[] packArgs(boolean arg0, long arg1, Object arg2) {
        return new Object[] { arg0, arg1, arg2 };
    }

    public static Object[] packArgs(Object arg0, boolean arg1, char arg2, short arg3, int arg4, boolean arg5) {
        return new Object[] { arg0, arg1, arg2, arg3, arg4, arg5 };
    }

    public static Object[] packArgs(Object arg0, long arg1, boolean arg2) {
        return new Object[] { arg0, arg1, arg2 };
    }

    public static Object[] packArgs(Object arg0, char arg1, Object arg2, Object arg3, short arg4, int arg5) {
        return new Object[] { arg0, arg1, arg2, arg3, arg4, arg5 };
    }

    public static Object[] packArgs(char arg0, Object arg1, Object arg2, short arg3, int arg4, Object arg5) {
        return new Object[] { arg0, arg1, arg2, arg3, arg4, arg5 };
    }

    public static Object[] packArgs(char arg0, short arg1, int arg2, Object arg3, Object arg4, Object arg5) {
        return new Object[] { arg0, arg1, arg2, arg3, arg4, arg5 };
    }

    public static Object[] packArgs(Object arg0, Object arg1, Object arg2, Object arg3, Object arg4, long arg5, Object arg6, long arg7, boolean arg8) {
        return new Object[] { arg0, arg1, arg2, arg3, arg4, arg5, arg6, arg7, arg8 };
    }

    public static Object[] packArgs(char arg0, short arg1, Object arg2, int arg3, Object arg4, Object arg5) {
        return new Object[] { arg0, arg1, arg2, arg3, arg4, arg5 };
    }

    public static Object[] packArgs(char arg0, Object arg1, Object arg2, short arg3, int arg4, int arg5, Object arg6, long arg7, Object arg8) {
        return new Object[] { arg0, arg1, arg2, arg3, arg4, arg5, arg6, arg7, arg8 };
    }

    public static Object[] packArgs(Object arg0, Object arg1, int arg2, Object arg3, long arg4, Object arg5, Object arg6, long arg7) {
        return new Object[] { arg0, arg1, arg2, arg3, arg4, arg5, arg6, arg7 };
    }

    public static Object[] packArgs(Object arg0, char arg1, Object arg2, boolean arg3, short arg4, int arg5, Object arg6) {
        return new Object[] { arg0, arg1, arg2, arg3, arg4, arg5, arg6 };
    }

    public static Object[] packArgs(Object arg0, Object arg1, long arg2, Object arg3, Object arg4, Object arg5, Object arg6) {
        return new Object[] { arg0, arg1, arg2, arg3, arg4, arg5, arg6 };
    }

    public static Object[] packArgs(char arg0, short arg1, int arg2, Object arg3, Object arg4) {
        return new Object[] { arg0, arg1, arg2, arg3, arg4 };
    }

    public static Object[] packArgs(Object arg0, Object arg1, int arg2, char arg3, Object arg4, short arg5, int arg6, long arg7, int arg8) {
        return new Object[] { arg0, arg1, arg2, arg3, arg4, arg5, arg6, arg7, arg8 };
    }

    public static Object[] packArgs(Object arg0, Object arg1, int arg2, long arg3, Object arg4, long arg5, Object arg6) {
        return new Object[] { arg0, arg1, arg2, arg3, arg4, arg5, arg6 };
    }

    public static Object[] packArgs(char arg0, Object arg1, Object arg2, short arg3, int arg4) {
        return new Object[] { arg0, arg1, arg2, arg3, arg4 };
    }

    public static Object[] packArgs(Object arg0, Object arg1, Object arg2, Object arg3, long arg4) {
        return new Object[] { arg0, arg1, arg2, arg3, arg4 };
    }

    public static Object[] packArgs(int arg0, int arg1) {
        return new Object[] { arg0, arg1 };
    }

    public static Object[] packArgs(boolean arg0, boolean arg1, boolean arg2, int arg3) {
        return new Object[] { arg0, arg1, arg2, arg3 };
    }

    public static Object[] packArgs(Object arg0, Object arg1, Object arg2, Object arg3) {
        return new Object[] { arg0, arg1, arg2, arg3 };
    }

    public static Object[] packArgs(Object arg0, long arg1, Object arg2, long arg3, Object arg4, Object arg5) {
        return new Object[] { arg0, arg1, arg2, arg3, arg4, arg5 };
    }

    public static Object[] packArgs(Object arg0, Object arg1, char arg2, long arg3, short arg4, long arg5, Object arg6, int arg7, Object arg8, Object arg9) {
        return new Object[] { arg0, arg1, arg2, arg3, arg4, arg5, arg6, arg7, arg8, arg9 };
    }

    public static Object[] packArgs(Object arg0, long arg1, long arg2, Object arg3, Object arg4, int arg5, Object arg6, Object arg7, Object arg8) {
        return new Object[] { arg0, arg1, arg2, arg3, arg4, arg5, arg6, arg7, arg8 };
    }

    public static Object[] packArgs(Object arg0, int arg1) {
        return new Object[] { arg0, arg1 };
    }

    public static Object[] packArgs(Object arg0, long arg1, long arg2, Object arg3) {
        return new Object[] { arg0, arg1, arg2, arg3 };
    }

    public static Object[] packArgs(long arg0, Object arg1, Object arg2, Object arg3, Object arg4, Object arg5) {
        return new Object[] { arg0, arg1, arg2, arg3, arg4, arg5 };
    }

    public static Object[] packArgs(Object arg0, Object arg1, boolean arg2, Object arg3, long arg4, Object arg5, Object arg6) {
        return new Object[] { arg0, arg1, arg2, arg3, arg4, arg5, arg6 };
    }

    public static Object[] packArgs(boolean arg0, Object arg1, long arg2) {
        return new Object[] { arg0, arg1, arg2 };
    }

    public static Object[] packArgs(Object arg0, long arg1, boolean arg2, Object arg3, Object arg4) {
        return new Object[] { arg0, arg1, arg2, arg3, arg4 };
    }

    public static Object[] packArgs(Object arg0, char arg1, Object arg2, short arg3, Object arg4, int arg5) {
        return new Object[] { arg0, arg1, arg2, arg3, arg4, arg5 };
    }

    public static Object[] packArgs(char arg0, short arg1, int arg2, boolean arg3) {
        return new Object[] { arg0, arg1, arg2, arg3 };
    }

    public static Object[] packArgs(long arg0, int arg1) {
        return new Object[] { arg0, arg1 };
    }

    public static Object[] packArgs(char arg0, Object arg1, short arg2, Object arg3, int arg4, Object arg5) {
        return new Object[] { arg0, arg1, arg2, arg3, arg4, arg5 };
    }

    public static Object[] packArgs(Object arg0, Object arg1, int arg2, boolean arg3, boolean arg4, long arg5) {
        return new Object[] { arg0, arg1, arg2, arg3, arg4, arg5 };
    }

    public static Object[] packArgs(long arg0, long arg1, Object arg2) {
        return new Object[] { arg0, arg1, arg2 };
    }

    public static Object[] packArgs(int arg0, Object arg1) {
        return new Object[] { arg0, arg1 };
    }

    public static Object[] packArgs(Object arg0, char arg1, short arg2, int arg3, Object arg4) {
        return new Object[] { arg0, arg1, arg2, arg3, arg4 };
    }

    public static Object[] packArgs(long arg0, Object arg1, Object arg2, Object arg3) {
        return new Object[] { arg0, arg1, arg2, arg3 };
    }

    public static Object[] packArgs(int arg0, long arg1) {
        return new Object[] { arg0, arg1 };
    }

    public static Object[] packArgs(Object arg0, Object arg1, Object arg2, long arg3, boolean arg4) {
        return new Object[] { arg0, arg1, arg2, arg3, arg4 };
    }

    public static Object[] packArgs(Object arg0, Object arg1, Object arg2) {
        return new Object[] { arg0, arg1, arg2 };
    }

    public static Object[] packArgs(char arg0, Object arg1, short arg2, int arg3, Object arg4) {
        return new Object[] { arg0, arg1, arg2, arg3, arg4 };
    }

    public static Object[] packArgs(Object arg0, long arg1, Object arg2, Object arg3, Object arg4, boolean arg5) {
        return new Object[] { arg0, arg1, arg2, arg3, arg4, arg5 };
    }

    public static Object[] packArgs(char arg0, long arg1, short arg2, int arg3) {
        return new Object[] { arg0, arg1, arg2, arg3 };
    }

    public static Object[] packArgs(long arg0, long arg1, long arg2) {
        return new Object[] { arg0, arg1, arg2 };
    }

    public static Object[] packArgs(Object arg0, Object arg1, Object arg2, Object arg3, Object arg4, long arg5, Object arg6) {
        return new Object[] { arg0, arg1, arg2, arg3, arg4, arg5, arg6 };
    }

    public static Object[] packArgs(long arg0, Object arg1, boolean arg2) {
        return new Object[] { arg0, arg1, arg2 };
    }

    public static Object[] packArgs(Object arg0, long arg1, Object arg2, boolean arg3) {
        return new Object[] { arg0, arg1, arg2, arg3 };
    }

    public static Object[] packArgs(Object arg0, Object arg1, Object arg2, Object arg3, int arg4, long arg5, Object arg6, long arg7) {
        return new Object[] { arg0, arg1, arg2, arg3, arg4, arg5, arg6, arg7 };
    }

    public static Object[] packArgs(long arg0, boolean arg1, boolean arg2, boolean arg3) {
        return new Object[] { arg0, arg1, arg2, arg3 };
    }

    public static Object[] packArgs(char arg0, boolean arg1, short arg2, Object arg3, int arg4, Object arg5, Object arg6) {
        return new Object[] { arg0, arg1, arg2, arg3, arg4, arg5, arg6 };
    }

    public static Object[] packArgs(Object arg0, Object arg1, Object arg2, Object arg3, Object arg4, Object arg5) {
        return new Object[] { arg0, arg1, arg2, arg3, arg4, arg5 };
    }

    public static Object[] packArgs(Object arg0, Object arg1, boolean arg2) {
        return new Object[] { arg0, arg1, arg2 };
    }

    public static Object[] packArgs(char arg0, boolean arg1, short arg2, int arg3) {
        return new Object[] { arg0, arg1, arg2, arg3 };
    }

    public static Object[] packArgs(char arg0, short arg1, Object arg2, long arg3, int arg4) {
        return new Object[] { arg0, arg1, arg2, arg3, arg4 };
    }

    public static Object[] packArgs(Object arg0, int arg1, int arg2) {
        return new Object[] { arg0, arg1, arg2 };
    }

    public static Object[] packArgs(Object arg0, Object arg1, Object arg2, boolean arg3) {
        return new Object[] { arg0, arg1, arg2, arg3 };
    }

    public static Object[] packArgs(Object arg0, boolean arg1, Object arg2) {
        return new Object[] { arg0, arg1, arg2 };
    }

    public static Object[] packArgs(Object arg0, Object arg1, Object arg2, Object arg3, boolean arg4, long arg5, Object arg6, Object arg7, Object arg8, Object arg9, Object arg10) {
        return new Object[] { arg0, arg1, arg2, arg3, arg4, arg5, arg6, arg7, arg8, arg9, arg10 };
    }

    public static Object[] packArgs(Object arg0, Object arg1, char arg2, short arg3, Object arg4, int arg5) {
        return new Object[] { arg0, arg1, arg2, arg3, arg4, arg5 };
    }

    public static Object[] packArgs(Object arg0, Object arg1, boolean arg2, long arg3) {
        return new Object[] { arg0, arg1, arg2, arg3 };
    }

    public static Object[] packArgs(char arg0, short arg1, int arg2, Object arg3, int arg4) {
        return new Object[] { arg0, arg1, arg2, arg3, arg4 };
    }

    public static Object[] packArgs(Object arg0, char arg1, short arg2, int arg3, int arg4) {
        return new Object[] { arg0, arg1, arg2, arg3, arg4 };
    }

    public static Object[] packArgs(long arg0, Object arg1, Object arg2, boolean arg3, Object arg4) {
        return new Object[] { arg0, arg1, arg2, arg3, arg4 };
    }

    public static Object[] packArgs(Object arg0, Object arg1, boolean arg2, long arg3, Object arg4) {
        return new Object[] { arg0, arg1, arg2, arg3, arg4 };
    }

    public static Object[] packArgs(char arg0, Object arg1, Object arg2, short arg3, Object arg4, boolean arg5, int arg6) {
        return new Object[] { arg0, arg1, arg2, arg3, arg4, arg5, arg6 };
    }

    public static Object[] packArgs(Object arg0, long arg1, Object arg2, boolean arg3, Object arg4, Object arg5) {
        return new Object[] { arg0, arg1, arg2, arg3, arg4, arg5 };
    }

    public static Object[] packArgs(Object arg0, boolean arg1, Object arg2, boolean arg3, long arg4, Object arg5) {
        return new Object[] { arg0, arg1, arg2, arg3, arg4, arg5 };
    }

    public static Object[] packArgs(Object arg0, char arg1, short arg2, int arg3, boolean arg4, Object arg5) {
        return new Object[] { arg0, arg1, arg2, arg3, arg4, arg5 };
    }

    public static Object[] packArgs(Object arg0, boolean arg1, Object arg2, Object arg3, boolean arg4, long arg5, Object arg6) {
        return new Object[] { arg0, arg1, arg2, arg3, arg4, arg5, arg6 };
    }

    public static Object[] packArgs(Object arg0, Object arg1, long arg2, Object arg3, int arg4, Object arg5, long arg6) {
        return new Object[] { arg0, arg1, arg2, arg3, arg4, arg5, arg6 };
    }

    public static Object[] packArgs(Object arg0, int arg1, long arg2, Object arg3, long arg4) {
        return new Object[] { arg0, arg1, arg2, arg3, arg4 };
    }

    public static Object[] packArgs(boolean arg0, Object arg1, long arg2, Object arg3) {
        return new Object[] { arg0, arg1, arg2, arg3 };
    }

    public static Object[] packArgs(Object arg0, char arg1, Object arg2, short arg3, int arg4, Object arg5) {
        return new Object[] { arg0, arg1, arg2, arg3, arg4, arg5 };
    }

    public static Object[] packArgs(Object arg0, long arg1, Object arg2, Object arg3, Object arg4, Object arg5, Object arg6, boolean arg7) {
        return new Object[] { arg0, arg1, arg2, arg3, arg4, arg5, arg6, arg7 };
    }

    // <editor-fold desc="Pack methods: box the given arguments into an Object[] in order">

    public static Object[] packOOOJOO(Object a, Object b, Object c, long d, Object e, Object f) {
        // Primitive arguments are autoboxed into their own wrapper type, so this long is stored as
        // a Long, not an Integer. Readers must cast each element to the wrapper matching its
        // parameter's type.
        return new Object[]{a, b, c, d, e, f};
    }

    /**
     * The array length always equals the number of parameters, and nulls are stored as given.
     * Position i holds the i-th argument.
     */
    public static Object[] packOCOSOIOZ(Object a, char b, Object c, short d, Object e, int f, Object g, boolean h) {
        return new Object[]{a, b, c, d, e, f, g, h};
    }

    public static Object[] packCSOOIIIZO(char a, short b, Object c, Object d, int e, int f, int g, boolean h, Object i) {
        return new Object[]{a, b, c, d, e, f, g, h, i};
    }

    public static Object[] packOOOOIZO(Object a, Object b, Object c, Object d, int e, boolean f, Object g) {
        return new Object[]{a, b, c, d, e, f, g};
    }

    public static Object[] packOOOOOJ(Object a, Object b, Object c, Object d, Object e, long f) {
        return new Object[]{a, b, c, d, e, f};
    }

    public static Object[] packJOC(long a, Object b, char c) {
        return new Object[]{a, b, c};
    }

    public static Object[] packOOJOOO(Object a, Object b, long c, Object d, Object e, Object f) {
        return new Object[]{a, b, c, d, e, f};
    }

    public static Object[] packOIJI(Object a, int b, long c, int d) {
        return new Object[]{a, b, c, d};
    }

    public static Object[] packCZOSI(char a, boolean b, Object c, short d, int i) {
        return new Object[]{a, b, c, d, i};
    }

    public static Object[] packOIJ(Object a, int b, long c) {
        return new Object[]{a, b, c};
    }

    public static Object[] packOJII(Object a, long b, int c, int d) {
        return new Object[]{a, b, c, d};
    }

    public static Object[] packJC(long a, char b) {
        return new Object[]{a, b};
    }

    public static Object[] packOOIIII(Object a, Object b, int c, int d, int e, int f) {
        return new Object[]{a, b, c, d, e, f};
    }

    public static Object[] packOIOII(Object a, int b, Object c, int d, int e) {
        return new Object[]{a, b, c, d, e};
    }

    public static Object[] packOJI(Object a, long b, int c) {
        return new Object[]{a, b, c};
    }

    /**
     * A byte is boxed as Byte, so it must be read back with a Byte cast, not Integer.
     */
    public static Object[] packOB(Object a, byte b) {
        return new Object[]{a, b};
    }

    public static Object[] packOIIB(Object a, int b, int c, byte d) {
        return new Object[]{a, b, c, d};
    }

    public static Object[] packOIIJ(Object a, int b, int c, long d) {
        return new Object[]{a, b, c, d};
    }

    public static Object[] packCISIO(char a, int b, short c, int d, Object e) {
        return new Object[]{a, b, c, d, e};
    }

    public static Object[] packIOJ(int a, Object b, long c) {
        return new Object[]{a, b, c};
    }

    public static Object[] packJIO(long a, int b, Object c) {
        return new Object[]{a, b, c};
    }

    public static Object[] packJOI(long a, Object b, int c) {
        return new Object[]{a, b, c};
    }

    public static Object[] packIOO(int a, Object b, Object c) {
        return new Object[]{a, b, c};
    }

    public static Object[] packJOOZ(long a, Object b, Object c, boolean d) {
        return new Object[]{a, b, c, d};
    }

    public static Object[] packJOII(long a, Object b, int c, int d) {
        return new Object[]{a, b, c, d};
    }

    public static Object[] packCSOII(char a, short b, Object c, int d, int e) {
        return new Object[]{a, b, c, d, e};
    }

    public static Object[] packCSII(char a, short b, int c, int d) {
        return new Object[]{a, b, c, d};
    }

    /**
     * The element order is the parameter order, so any caller reading by position depends on it.
     * Reordering parameters changes every index after the moved one.
     */
    public static Object[] packJIOO(long j, int i, Object o1, Object o2) {
        return new Object[]{j, i, o1, o2};
    }

    public static Object[] packCSIIIIO(char c, short s, int i1, int i2, int i3, int i4, Object o) {
        return new Object[]{c, s, i1, i2, i3, i4, o};
    }

    public static Object[] packIOOOIOJ(int i, Object o1, Object o2, Object o3, int i2, Object o4, long j) {
        return new Object[]{i, o1, o2, o3, i2, o4, j};
    }

    public static Object[] packIOOJO(int i, Object o1, Object o2, long j, Object o3) {
        return new Object[]{i, o1, o2, j, o3};
    }

    public static Object[] packIIOJ(int i1, int i2, Object o, long j) {
        return new Object[]{i1, i2, o, j};
    }

    public static Object[] packIIOJO(int i1, int i2, Object o1, long j, Object o2) {
        return new Object[]{i1, i2, o1, j, o2};
    }

    public static Object[] packIOJO(int i, Object o1, long j, Object o2) {
        return new Object[]{i, o1, j, o2};
    }

    public static Object[] packICSOII(int i, char c, short s, Object o, int i2, int i3) {
        return new Object[]{i, c, s, o, i2, i3};
    }

    public static Object[] packJIOI(long j, int i1, Object o, int i2) {
        return new Object[]{j, i1, o, i2};
    }

    public static Object[] packICIISOI(int i1, char c, int i2, int i3, short s, Object o, int i4) {
        return new Object[]{i1, c, i2, i3, s, o, i4};
    }

    public static Object[] packIJOO(int i, long j, Object o1, Object o2) {
        return new Object[]{i, j, o1, o2};
    }

    public static Object[] packIJO(int i, long j, Object o) {
        return new Object[]{i, j, o};
    }

    public static Object[] packIIJI(int i1, int i2, long j, int i3) {
        return new Object[]{i1, i2, j, i3};
    }

    public static Object[] packCISI(char c, int i1, short s, int i2) {
        return new Object[]{c, i1, s, i2};
    }

    public static Object[] packIIIO(int i1, int i2, int i3, Object o) {
        return new Object[]{i1, i2, i3, o};
    }

    public static Object[] packCISII(char c, int i1, short s, int i2, int i3) {
        return new Object[]{c, i1, s, i2, i3};
    }

    public static Object[] packCJ(char c, long j) {
        return new Object[]{c, j};
    }

    public static Object[] packCSZIO(char i, short i1, boolean i2, int i3, Object o) {
        return new Object[]{i, i1, i2, i3, o};
    }

    public static Object[] packOICISI(Object i, int i1, char i2, int i3, short i4, int i5) {
        return new Object[]{i, i1, i2, i3, i4, i5};
    }

    public static Object[] packZIJ(boolean b, int i, long j) {
        return new Object[]{b, i, j};
    }

    public static Object[] packJZIO(long j, boolean b, int i, Object o) {
        return new Object[]{j, b, i, o};
    }

    public static Object[] packOJJ(Object i, long j, long j1) {
        return new Object[]{i, j, j1};
    }

    public static Object[] packIOI(int i, Object o, int i1) {
        return new Object[]{i, o, i1};
    }

    public static Object[] packOJOI(Object i, long j, Object o, int i1) {
        return new Object[]{i, j, o, i1};
    }

    public static Object[] packCSIOZ(char c, short s, int i, Object o, boolean b) {
        return new Object[]{c, s, i, o, b};
    }

    public static Object[] packICSI(int i1, char c, short s, int i) {
        return new Object[]{i1, c, s, i};
    }

    public static Object[] packCOISI(char c, Object o, int i1, short s, int i) {
        return new Object[]{c, o, i1, s, i};
    }

    public static Object[] packOOJI(Object i, Object i1, long j, int i2) {
        return new Object[]{i, i1, j, i2};
    }

    public static Object[] packOJB(Object i1, long j, byte b) {
        return new Object[]{i1, j, b};
    }

    public static Object[] packZIOIIJB(boolean z, int i, Object o, int i1, int i2, long j, byte b) {
        return new Object[]{z, i, o, i1, i2, j, b};
    }

    public static Object[] packZICSI(boolean z, int i, char c, short s, int i1) {
        return new Object[]{z, i, c, s, i1};
    }

    public static Object[] packCOSIII(char c, Object o, short s, int i, int i1, int i2) {
        return new Object[]{c, o, s, i, i1, i2};
    }

    public static Object[] packCOSII(char c, Object o, short s, int i, int i1) {
        return new Object[]{c, o, s, i, i1};
    }

    public static Object[] packCBSI(char c, byte b1, short s, int i) {
        return new Object[]{c, b1, s, i};
    }

    public static Object[] packOICSI(Object o, int i, char c, short s, int i1) {
        return new Object[]{o, i, c, s, i1};
    }

    public static Object[] packIII(int i, int i1, int i2) {
        return new Object[]{i, i1, i2};
    }

    public static Object[] packOCSIIO(Object o, char c, short s, int i, int i1, Object o1) {
        return new Object[]{o, c, s, i, i1, o1};
    }

    public static Object[] packCJSOII(char c, long j, short s, Object o, int i, int i1) {
        return new Object[]{c, j, s, o, i, i1};
    }

    public static Object[] packOIJIO(Object o, int i, long j, int i1, Object o1) {
        return new Object[]{o, i, j, i1, o1};
    }

    public static Object[] packJOIIOI(long j, Object o, int i, int i1, Object o1, int i2) {
        return new Object[]{j, o, i, i1, o1, i2};
    }

    public static Object[] packIOOO(int i, Object o, Object o1, Object o2) {
        return new Object[]{i, o, o1, o2};
    }

    // </editor-fold>

    // Decodes the encoded string at the scrambled index, using the two key bytes in discr,
    // and caches the interned result.
    private static String decode(int index, int discr) {
        // Any int index maps into 0..65535: it is XORed with 3379, then only the low 16 bits are
        // kept. For example, 3379 maps to slot 0, 3380 to slot 7, and -1 to slot 62156. Both
        // encodedStrings and decodedStrings must be long enough for the mapped slot, or this
        // throws ArrayIndexOutOfBoundsException.
        index = (index ^ 3379) & 65535;
        // A null slot means the string has not been decoded yet. The check is not synchronized, so
        // two threads may decode the same slot. Both store the same interned instance, so the
        // later write changes nothing.
        if (decodedStrings[index] == null) {
            // The work is done on a copy, so encodedStrings keeps its encoded text and a later
            // call for the same slot would decode the same input. An empty encoded entry throws
            // ArrayIndexOutOfBoundsException at chars[0].
            char[] chars = encodedStrings[index].toCharArray();
            int code;
            // Only the low 8 bits of the first character select the offset. Because of this mask,
            // the default branch is reached only for 255. The first character is still decoded
            // with the rest.
            switch (chars[0] & 255) {
                case 0 -> code = 220;
                case 1 -> code = 185;
                case 2 -> code = 0;
                case 3 -> code = 134;
                case 4 -> code = 152;
                case 5 -> code = 12;
                case 6 -> code = 192;
                case 7 -> code = 47;
                case 8 -> code = 251;
                case 9 -> code = 174;
                case 10 -> code = 5;
                case 11 -> code = 119;
                case 12 -> code = 166;
                case 13 -> code = 207;
                case 14 -> code = 6;
                case 15 -> code = 117;
                case 16 -> code = 254;
                case 17 -> code = 189;
                case 18 -> code = 190;
                case 19 -> code = 127;
                case 20 -> code = 21;
                case 21 -> code = 179;
                case 22 -> code = 148;
                case 23 -> code = 146;
                case 24 -> code = 65;
                case 25 -> code = 67;
                case 26 -> code = 114;
                case 27 -> code = 181;
                case 28 -> code = 133;
                case 29 -> code = 136;
                case 30 -> code = 66;
                case 31 -> code = 154;
                case 32 -> code = 16;
                case 33 -> code = 18;
                case 34 -> code = 31;
                case 35 -> code = 187;
                case 36 -> code = 14;
                case 37 -> code = 83;
                case 38 -> code = 145;
                case 39 -> code = 255;
                case 40 -> code = 242;
                case 41 -> code = 199;
                case 42 -> code = 118;
                case 43 -> code = 107;
                case 44 -> code = 164;
                case 45 -> code = 100;
                case 46 -> code = 231;
                case 47 -> code = 232;
                case 48 -> code = 129;
                case 49 -> code = 109;
                case 50 -> code = 222;
                case 51 -> code = 213;
                case 52 -> code = 104;
                case 53 -> code = 89;
                case 54 -> code = 22;
                case 55 -> code = 226;
                case 56 -> code = 59;
                case 57 -> code = 19;
                case 58 -> code = 227;
                case 59 -> code = 11;
                case 60 -> code = 191;
                case 61 -> code = 70;
                case 62 -> code = 85;
                case 63 -> code = 79;
                case 64 -> code = 43;
                case 65 -> code = 73;
                case 66 -> code = 214;
                case 67 -> code = 91;
                case 68 -> code = 68;
                case 69 -> code = 141;
                case 70 -> code = 182;
                case 71 -> code = 28;
                case 72 -> code = 205;
                case 73 -> code = 143;
                case 74 -> code = 198;
                case 75 -> code = 160;
                case 76 -> code = 180;
                case 77 -> code = 188;
                case 78 -> code = 112;
                case 79 -> code = 50;
                case 80 -> code = 155;
                case 81 -> code = 126;
                case 82 -> code = 184;
                case 83 -> code = 51;
                case 84 -> code = 173;
                case 85 -> code = 123;
                case 86 -> code = 193;
                case 87 -> code = 228;
                case 88 -> code = 111;
                case 89 -> code = 34;
                case 90 -> code = 4;
                case 91 -> code = 58;
                case 92 -> code = 17;
                case 93 -> code = 103;
                case 94 -> code = 62;
                case 95 -> code = 140;
                case 96 -> code = 135;
                case 97 -> code = 125;
                case 98 -> code = 216;
                case 99 -> code = 244;
                case 100 -> code = 64;
                case 101 -> code = 208;
                case 102 -> code = 172;
                case 103 -> code = 93;
                case 104 -> code = 9;
                case 105 -> code = 39;
                case 106 -> code = 94;
                case 107 -> code = 221;
                case 108 -> code = 78;
                case 109 -> code = 25;
                case 110 -> code = 61;
                case 111 -> code = 144;
                case 112 -> code = 88;
                case 113 -> code = 77;
                case 114 -> code = 171;
                case 115 -> code = 20;
                case 116 -> code = 156;
                case 117 -> code = 23;
                case 118 -> code = 168;
                case 119 -> code = 32;
                case 120 -> code = 131;
                case 121 -> code = 121;
                case 122 -> code = 162;
                case 123 -> code = 122;
                case 124 -> code = 204;
                case 125 -> code = 163;
                case 126 -> code = 149;
                case 127 -> code = 101;
                case 128 -> code = 147;
                case 129 -> code = 106;
                case 130 -> code = 235;
                case 131 -> code = 1;
                case 132 -> code = 97;
                case 133 -> code = 132;
                case 134 -> code = 240;
                case 135 -> code = 137;
                case 136 -> code = 57;
                case 137 -> code = 54;
                case 138 -> code = 230;
                case 139 -> code = 45;
                case 140 -> code = 201;
                case 141 -> code = 13;
                case 142 -> code = 186;
                case 143 -> code = 153;
                case 144 -> code = 30;
                case 145 -> code = 241;
                case 146 -> code = 41;
                case 147 -> code = 102;
                case 148 -> code = 35;
                case 149 -> code = 200;
                case 150 -> code = 211;
                case 151 -> code = 161;
                case 152 -> code = 124;
                case 153 -> code = 7;
                case 154 -> code = 120;
                case 155 -> code = 138;
                case 156 -> code = 48;
                case 157 -> code = 98;
                case 158 -> code = 99;
                case 159 -> code = 90;
                case 160 -> code = 215;
                case 161 -> code = 158;
                case 162 -> code = 15;
                case 163 -> code = 87;
                case 164 -> code = 49;
                case 165 -> code = 248;
                case 166 -> code = 105;
                case 167 -> code = 165;
                case 168 -> code = 183;
                case 169 -> code = 60;
                case 170 -> code = 95;
                case 171 -> code = 26;
                case 172 -> code = 38;
                case 173 -> code = 75;
                case 174 -> code = 130;
                case 175 -> code = 169;
                case 176 -> code = 219;
                case 177 -> code = 178;
                case 178 -> code = 197;
                case 179 -> code = 2;
                case 180 -> code = 224;
                case 181 -> code = 36;
                case 182 -> code = 44;
                case 183 -> code = 82;
                case 184 -> code = 196;
                case 185 -> code = 195;
                case 186 -> code = 237;
                case 187 -> code = 71;
                case 188 -> code = 250;
                case 189 -> code = 37;
                case 190 -> code = 210;
                case 191 -> code = 72;
                case 192 -> code = 243;
                case 193 -> code = 252;
                case 194 -> code = 86;
                case 195 -> code = 96;
                case 196 -> code = 115;
                case 197 -> code = 63;
                case 198 -> code = 42;
                case 199 -> code = 202;
                case 200 -> code = 246;
                case 201 -> code = 167;
                case 202 -> code = 212;
                case 203 -> code = 139;
                case 204 -> code = 253;
                case 205 -> code = 3;
                case 206 -> code = 194;
                case 207 -> code = 142;
                case 208 -> code = 229;
                case 209 -> code = 46;
                case 210 -> code = 239;
                case 211 -> code = 76;
                case 212 -> code = 110;
                case 213 -> code = 52;
                case 214 -> code = 150;
                case 215 -> code = 151;
                case 216 -> code = 74;
                case 217 -> code = 10;
                case 218 -> code = 177;
                case 219 -> code = 170;
                case 220 -> code = 40;
                case 221 -> code = 217;
                case 222 -> code = 33;
                case 223 -> code = 209;
                case 224 -> code = 27;
                case 225 -> code = 238;
                case 226 -> code = 176;
                case 227 -> code = 113;
                case 228 -> code = 203;
                case 229 -> code = 92;
                case 230 -> code = 80;
                case 231 -> code = 84;
                case 232 -> code = 128;
                case 233 -> code = 223;
                case 234 -> code = 24;
                case 235 -> code = 206;
                case 236 -> code = 29;
                case 237 -> code = 8;
                case 238 -> code = 247;
                case 239 -> code = 245;
                case 240 -> code = 249;
                case 241 -> code = 116;
                case 242 -> code = 108;
                case 243 -> code = 55;
                case 244 -> code = 218;
                case 245 -> code = 53;
                case 246 -> code = 175;
                case 247 -> code = 81;
                case 248 -> code = 236;
                case 249 -> code = 56;
                case 250 -> code = 157;
                case 251 -> code = 69;
                case 252 -> code = 225;
                case 253 -> code = 234;
                case 254 -> code = 159;
                default -> code = 233;
            }
            int offset = code;
            // The offset is subtracted from the low byte of discr, and a negative result wraps
            // into 0..255. For example, a low byte of 10 with an offset of 20 gives -10, which
            // becomes 246.
            int lowKey = (discr & 255) - offset;
            if (lowKey < 0) {
                lowKey = 256 + lowKey;
            }
            // Only bits 8..15 of discr are used here, and bits above 16 are ignored. For example,
            // discr 0x1234 gives 0x12 = 18 before the offset is subtracted and wrapped as above.
            int highKey = ((discr & 65535) >>> 8) - offset;
            if (highKey < 0) {
                highKey = 256 + highKey;
            }
            // Even positions use lowKey and odd positions use highKey. After each character, that
            // key is remixed from the decoded character and an 8-bit left rotation of the key by
            // 5. So the loop must run in order from position 0, and a tail of the array cannot be
            // decoded by itself. The XOR changes only the low byte of each char, so any high byte
            // passes through as it is.
            for (int pos = 0; pos < chars.length; pos++) {
                int parity = pos % 2;
                char c = chars[pos];
                if (parity == 0) {
                    chars[pos] = (char) (c ^ lowKey);
                    // The final & 255 keeps the key at 0..255. It drops the bits shifted past bit
                    // 7 and any high byte of the decoded character.
                    lowKey = (chars[pos] ^ (lowKey << 5 | lowKey >>> 3)) & 255;
                } else {
                    chars[pos] = (char) (c ^ highKey);
                    highKey = (chars[pos] ^ (highKey << 5 | highKey >>> 3)) & 255;
                }
            }

            // Interning stores the pooled instance, so every equal string decoded here is the same
            // reference.
            decodedStrings[index] = new String(chars).intern();
        }
        // After the first call for a slot, the cached reference is returned and discr is ignored.
        return decodedStrings[index];
    }

    // The other parts of the program call this class under the names below (through ReflectionBridge,
    // ReflectionHelper, ReflectiveCalls, MethodResolver and MemberLookup, which extend it).

    public static Method method(long id, long seed) {
        return getMethodRef(id, seed);
    }

    public static Method methodOf(long id, long seed) {
        return getMethodRef(id, seed);
    }

    public static Method findMethod(long id, long seed) {
        return getMethodRef(id, seed);
    }

    public static Method lookupMethod(long id, long seed) {
        return getMethodRef(id, seed);
    }

    public static Method resolveMethod(long id, long seed) {
        return getMethodRef(id, seed);
    }

    public static Method resolve(long id, long seed) {
        return getMethodRef(id, seed);
    }

    public static Method lookup(long id, long seed) {
        return getMethodRef(id, seed);
    }

    public static Method getMethod(long id, long seed) {
        return getMethodRef(id, seed);
    }

    public static Field field(long id, long seed) {
        return getFieldRef(id, seed);
    }

    public static Field fieldOf(long id, long seed) {
        return getFieldRef(id, seed);
    }

    public static Field findField(long id, long seed) {
        return getFieldRef(id, seed);
    }

    public static Field lookupField(long id, long seed) {
        return getFieldRef(id, seed);
    }

    public static Field resolveField(long id, long seed) {
        return getFieldRef(id, seed);
    }

    public static Object[] args(Object argument) {
        return packArgs(argument);
    }

    public static Object[] args(Object... arguments) {
        return arguments;
    }

    public static Object[] argsOf(Object... arguments) {
        return arguments;
    }

    public static Object[] arguments(Object... arguments) {
        return arguments;
    }

    public static Object[] pack(Object... arguments) {
        return arguments;
    }

    public static Object[] packArguments(Object... arguments) {
        return arguments;
    }

    public static Object[] toArgs(Object... arguments) {
        return arguments;
    }

    public static Object[] toArguments(Object... arguments) {
        return arguments;
    }

    public static Object[] wrapArgs(Object... arguments) {
        return arguments;
    }

    public static Object[] booleanArgs(Object... arguments) {
        return arguments;
    }

    public static Object[] bytesArgs(Object... arguments) {
        return arguments;
    }

    public static Object[] certificateArgs(Object... arguments) {
        return arguments;
    }

    public static Object[] chainArgs(Object... arguments) {
        return arguments;
    }

    public static Object[] stringArgs(Object... arguments) {
        return arguments;
    }

    public static Object[] executor(Object... arguments) {
        return arguments;
    }

    public static Object[] emptyArgs() {
        return packArgs();
    }

    public static Object[] noArgs() {
        return packArgs();
    }

    public static Object[] noArguments() {
        return packArgs();
    }

    public static Object[] packEmpty() {
        return packArgs();
    }

    public static Object[] empty() {
        return packArgs();
    }

    public static Object[] emptyArguments() {
        return packArgs();
    }

    public static Object[] invocationArgs() {
        return packArgs();
    }
}
