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
    private static final Object[] cache;
    private static final String[] names;
    private static final String[] encodedStrings;
    private static final String[] decodedStrings;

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
                // An owner with no superclass is an interface or a primitive. This pass stops
                // here, and the second pass still searches that owner's interfaces.
                if (cls0 == null) {
                    resolveClass(73221951970163L, 0L);
                    break;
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
}
