/*
 * Turns XML text into object graphs and object graphs back into XML, driven by per-class property
 * lists and by a small set of value types that are read and written as plain text. Parsing gets a
 * handle from an object held in a static field, obtains a DocumentBuilder through it, releases the
 * handle in a finally block, and passes the root element to deserializeElement, which recurses
 * into child elements. serializeObject walks properties the other way and recurses into nested
 * objects and collection items. Nearly every helper call goes through a method or field found by a
 * constant plus a long key, and each caller derives the key it passes on by XOR with a fixed
 * constant. Message texts and parser feature names come from a 13-slot table filled once during
 * class initialization and decoded on demand by loadEncodedString.
 */
package com.jetbrains.config.xml;

import com.jetbrains.codeWithMe.model.ReflectionBridge;
import com.jetbrains.ls.DateFormatProvider;
import com.jetbrains.ls.responses.AbstractResponse;
import com.jetbrains.ls.responses.ResponseCode;

import java.io.StringReader;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.jetbrains.annotations.NotNull;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

/**
 * Converts XML documents into objects and objects back into XML. Helper methods and
 * fields are resolved through {@link ReflectionBridge} lookups keyed by hashes.
 */
public class XmlResponseMapper {
    /**
     * Wraps a DocumentBuilderSupplier together with a mode value and the key computed in the
     * static initializer. It is assigned only after every table chunk has been stored, in the same
     * step that fills primitiveTypesByName.
     */
    private static final LazyHolder<DocumentBuilder> documentBuilderHolder;
    /**
     * Maps the simple name of each of the sixteen value types listed in the initializer to its
     * class, so primitive and boxed forms stay separate entries ('int' and 'Integer'). Adding a
     * class whose simple name repeats one already present, such as a second class named Date,
     * would make Collectors.toMap throw IllegalStateException during class initialization.
     */
    private static final Map<String, Class<?>> primitiveTypesByName;
    /**
     * Encoded text of the table strings read by loadEncodedString, stored in the order the
     * initializer finishes the chunks; callers select a slot through the arguments they pass.
     */
    private static final String[] encodedStrings;
    /**
     * Per-slot cache with the same length as encodedStrings. A slot stays null until
     * loadEncodedString first asks for it, and after that the stored value is returned for that
     * slot without the hash argument being used again.
     */
    private static final String[] decodedStrings;

    static {
        // Computed once here and passed only to the LazyHolder created below; no method in the
        // class reads it afterwards.
        long key = 0x575af4bcc6e3L ^ 0x38ec65c31719L;
        // Collects the finished chunks in order; its 13 slots match the size given to
        // decodedStrings.
        String[] strings = new String[13];
        int count = 0;
        String source = "";
        int length = ""
                .length();
        // The first chunk takes its length from this char literal's code; every later chunk takes
        // its length from the source character just before it.
        char chunkLength = '\u001a';
        // Starts at -1 because each pass increments offset before reading, so the first chunk
        // begins at index 0.
        int offset = -1;
        decoding:
        while (true) {
            int seed = 52;
            offset++;
            // With a first length of 26 the chunk spans indices 0 to 25; offset then advances by
            // 26 onto the length character at 26, the next increment moves to 27, and a following
            // length L covers indices 27 to 26 + L.
            String chunk = source.substring(offset, offset + chunkLength);
            // State -1 marks the first source, whose finished strings go through the default
            // branch of the switch below; state 0 marks the second source, handled by case 0.
            int state = -1;
            while (true) {
                int currentState = state;
                int stateCopy = state;
                char[] chars = chunk.toCharArray();
                int charCount = chars.length;
                int position = 0;
                int limit = charCount;
                char[] buffer = chars;
                int currentSeed = seed;
                int pending;
                // Chunks longer than one character start with the end check pending, while a
                // one-character chunk goes straight to the transform step. Either way each
                // character is transformed exactly once before the string is built.
                if (charCount <= 1) {
                    pending = 0;
                } else {
                    pending = 1;
                }
                while (true) {
                    if (pending != 0) {
                        int limitCopy = limit;
                        char[] bufferCopy = buffer;
                        int seedCopy = currentSeed;
                        limit = limitCopy;
                        // Reached once position has passed the last character; the buffer then
                        // holds the whole transformed chunk, which is interned and stored.
                        if (limitCopy <= position) {
                            String decoded = new String(buffer).intern();
                            int limitSnapshot = limit;
                            // Chooses by source: the default branch belongs to the first source
                            // and case 0 to the second.
                            switch (currentState) {
                                case 0:
                                    strings[count++] = decoded;
                                    // Moves offset onto the next length character; if that index
                                    // is still inside the source, its code becomes the next chunk
                                    // length and reading continues with the second source's seed.
                                    if ((offset += chunkLength) < length) {
                                        chunkLength = source.charAt(offset);
                                        break;
                                    }
                                    // The second source is used up, so the table is published, an
                                    // empty cache of the same size is created and the remaining
                                    // static fields are set before the labelled loop is left.
                                    encodedStrings = strings;
                                    decodedStrings = new String[13];
                                    documentBuilderHolder = new LazyHolder<>(1, key, new DocumentBuilderSupplier());
                                    primitiveTypesByName = Stream.of(new Class<?>[]{
                                            String.class, long.class, Long.class,
                                            int.class, Integer.class, short.class,
                                            Short.class, float.class, Float.class,
                                            double.class, Double.class, byte.class,
                                            Byte.class, boolean.class, Boolean.class,
                                            Date.class})
                                            .collect(
                                                    Collectors.toMap(
                                                            Class::getSimpleName,
                                                            Function.identity()));
                                    break decoding;
                                default:
                                    strings[count++] = decoded;
                                    // Same advance as in case 0, but for the first source: with
                                    // text left, the labelled continue restarts the outer loop,
                                    // which resets the seed to 52 and steps past the length
                                    // character.
                                    if ((offset += chunkLength) < length) {
                                        chunkLength = source.charAt(offset);
                                        continue decoding;
                                    }
                                    // The first source is used up, so reading switches to the
                                    // second source, starting again from its own first-chunk
                                    // length literal and an offset of -1.
                                    source = "";
                                    length = ""
                                            .length();
                                    chunkLength = '4';
                                    offset = -1;
                                    break;
                            }
                            // The second source is transformed with seed 108 instead of 52;
                            // setting state to 0 routes its finished strings to case 0.
                            seed = 108;
                            offset++;
                            chunk = source.substring(offset, offset + chunkLength);
                            state = 0;
                            // Leaves the transform loop so the enclosing loop re-reads state and
                            // the new chunk before continuing.
                            break;
                        }
                        // Position is still below the chunk length, so control falls to the
                        // transform step for the next character.
                        pending = 0;
                        continue;
                    }
                    int mixSeed = currentSeed;
                    char[] target = buffer;
                    int targetIndex = position;
                    while (true) {
                        char[] targetAlias = target;
                        int index = targetIndex;
                        int mix = mixSeed;
                        char original = target[targetIndex];
                        int salt;
                        // The salt repeats with period 7 over the character position, so positions
                        // 0 and 7 share a salt, as do 1 and 8; each character is XORed with the
                        // seed XOR that salt.
                        switch (position % 7) {
                            case 0:
                                salt = 68;
                                break;
                            case 1:
                                salt = 72;
                                break;
                            case 2:
                                salt = 46;
                                break;
                            case 3:
                                salt = 24;
                                break;
                            case 4:
                                salt = 18;
                                break;
                            case 5:
                                salt = 123;
                                break;
                            default:
                                salt = 73;
                                break;
                        }
                        targetAlias[index] = (char) (original ^ (mix ^ salt));
                        position++;
                        // Both seeds used in this initializer are nonzero, so after each character
                        // control returns to the end check above.
                        if (currentSeed != 0) {
                            pending = 1;
                            break;
                        }
                        mixSeed = currentSeed;
                        target = buffer;
                        targetIndex = currentSeed;
                    }
                }
            }
        }
    }

    /**
     * Passes a key derived by XOR, the message and one table string, in that order, to a static
     * method found by constant and key. The order (long, String, String) differs from
     * substringBetween's (String, long, String).
     */
    public static Object invokeStatic(long key, final String xmlMessage) {
        try {
            Object[] args = ReflectionBridge.packArgs(key ^ 0x7f04f6601b7cL, xmlMessage,
                    loadEncodedString(-713151870 - 5686, 713151870 + 9494, (int) key));
            Method method = ReflectionBridge.findMethod(2097446083349376550L, key);
            try {
                return method.invoke(null, args);
            } catch (InvocationTargetException e) {
                // Unwrapping InvocationTargetException lets callers see the exception the found
                // method threw rather than the reflection wrapper; the outer catch then rethrows
                // it unchecked through sneakyThrow.
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Parses the message into a DOM and builds the result object from its root element. The four
     * derived keys go one each to the acquire, builder, release and deserialize calls, in that
     * order.
     */
    public static Object parseXmlAndInvoke(long key, final String xmlMessage,
                                           final String fileName) {
        try {
            long key1 = key ^ 0x24c6af819c12L;
            long key2 = key ^ 0x10d35d43b68dL;
            long key3 = key ^ 0x16d0075a07b7L;
            long key4 = key ^ 0x5298a1d69f87L;
            try {
                // The object read from this static field is the receiver of the acquire call; the
                // returned ResourceHandle then serves as receiver for both the builder call and
                // the release call.
                Object pool = ReflectionBridge.findField(461111328820098954L, key).get(null);
                Object[] acquireArgs = ReflectionBridge.packArgs(key1);
                Method acquireMethod = ReflectionBridge.findMethod(461177062254636539L, key);
                ResourceHandle reader;
                try {
                    reader = (ResourceHandle) acquireMethod.invoke(pool, acquireArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Document document;
                // This try opens only after acquire has returned, so release runs just for a
                // handle that was obtained, whether parsing succeeds or throws.
                try {
                    Object[] builderArgs = ReflectionBridge.packArgs(key2);
                    Method builderMethod = ReflectionBridge.findMethod(461242010457555085L, key);
                    Object builder;
                    try {
                        builder = builderMethod.invoke(reader, builderArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    // The message is read as characters from a StringReader wrapped in an
                    // InputSource; malformed XML raises SAXException here and the finally block
                    // still releases the handle.
                    document = ((DocumentBuilder) builder).parse(new InputSource(new StringReader(xmlMessage)));
                } finally {
                    // If both parsing and release throw, the release exception replaces the
                    // parsing one, because it is thrown from the finally block.
                    Object[] releaseArgs = ReflectionBridge.packArgs(key3);
                    Method releaseMethod = ReflectionBridge.findMethod(461291328395487039L, key);
                    try {
                        releaseMethod.invoke(reader, releaseArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                // The argument order (Element, long, String) matches deserializeElement's
                // parameters; the file name travels in the position of its path argument.
                Object[] deserializeArgs = ReflectionBridge.packArgs(document.getDocumentElement(), key4, fileName);
                Method deserializeMethod = ReflectionBridge.findMethod(462673736184220108L, key);
                try {
                    return deserializeMethod.invoke(null, deserializeArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Builds one object from an element: the class comes from the element name, value types are
     * parsed from text content, and any other type is instantiated and filled property by property
     * from child elements, recursing for nested objects and collection members. Properties with no
     * matching child keep whatever the no-argument constructor left in them.
     */
    private static Object deserializeElement(final Element element, long key,
                                             final String path) throws ClassNotFoundException,
            InstantiationException, IllegalAccessException,
            InvocationTargetException {
        try {
            long key1 = key ^ 0x1db54cd249deL;
            long key2 = key ^ 0x7df5ae542c5bL;
            long key3 = key ^ 0x7d1dd089bfb4L;
            long key4 = key ^ 0x19e039754788L;
            // key4 is split into its top 16 bits, bits 32 to 47 and its low 32 bits, which travel
            // to the properties lookup as char, short and int. For a key4 of 0x0001_0002_0000_0003
            // the three parts are 1, 2 and 3.
            int high = (int) (key4 >>> 48);
            int middle = (int) (key4 << 16 >>> 48);
            int low = (int) (key4 << 32 >>> 32);
            long key5 = key ^ 0x39f29610fc26L;
            long key6 = key ^ 0x6c9307323652L;
            // XOR with 0 leaves key unchanged, so the recursive calls below receive the same key
            // as this call.
            long key7 = key ^ 0L;
            long key8 = key ^ 0x6328d1ba67a7L;
            long key9 = key ^ 0x3969ee0dd57cL;
            String nodeName = element.getNodeName();
            Class clazz;
            // Names present in this static map select the class straight from it; the map is read
            // a second time for the get.
            Map typesByName = (Map) ReflectionBridge.findField(-7355305681734331220L, key).get(null);
            if (typesByName.containsKey(nodeName)) {
                typesByName = (Map) ReflectionBridge.findField(-7355305681734331220L, key).get(null);
                clazz = (Class) typesByName.get(nodeName);
            } else {
                // unknown element names are resolved as classes below the given path
                Object[] nameArgs = ReflectionBridge.packArgs(nodeName, path);
                Method nameMethod = ReflectionBridge.findMethod(-7355106000647174137L, key);
                String className;
                try {
                    // The found method turns the element name and path into the class name given
                    // to Class.forName, which throws ClassNotFoundException when that name cannot
                    // be loaded.
                    className = (String) nameMethod.invoke(null, nameArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                clazz = Class.forName(className);
            }

            // The argument order (long, Class) matches isEnumOrPrimitiveType's parameters, and the
            // same lookup constant is reused for property types further down.
            Object[] simpleArgs = ReflectionBridge.packArgs(key1, clazz);
            Method simpleMethod = ReflectionBridge.findMethod(-7355154315279385698L, key);
            boolean simpleType;
            try {
                simpleType = (Boolean) simpleMethod.invoke(null, simpleArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // Value types stop here: the element's text content, which in DOM includes the text of
            // every descendant, goes through the text helper and is converted to clazz without any
            // instance being created.
            if (simpleType) {
                Object[] textArgs = ReflectionBridge.packArgs(key2, element.getTextContent());
                Method textMethod = ReflectionBridge.findMethod(-7354945426861138645L, key);
                Object text;
                try {
                    text = textMethod.invoke(null, textArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                // The argument order (text, class, long) matches parseValue's parameters.
                Object[] valueArgs = ReflectionBridge.packArgs(text, clazz, key3);
                Method valueMethod = ReflectionBridge.findMethod(-7355076378643404630L, key);
                try {
                    return valueMethod.invoke(null, valueArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            // Class.newInstance needs an accessible no-argument constructor and passes on any
            // exception that constructor throws, even a checked one.
            Object obj = clazz.newInstance();

            Object[] propertiesArgs = ReflectionBridge.packArgs((char) high, (short) middle, clazz, low);
            Method propertiesMethod = ReflectionBridge.findMethod(-7017235820828015676L, key);
            List<PropertyInfo> properties;
            try {
                properties = (List<PropertyInfo>) propertiesMethod.invoke(null, propertiesArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // For each property only the first direct child whose node name is exactly equal, case
            // included, is used; later children with the same name are ignored.
            for (PropertyInfo property : properties) {
                Node matchingNode = null;
                Node currentNode = element.getFirstChild();
                while (currentNode != null) {
                    String currentName = currentNode.getNodeName();
                    Object[] propertyNameArgs = ReflectionBridge.packArgs(key5);
                    // The property's name is fetched again for every child visited, because the
                    // lookup sits inside the scan.
                    Method propertyNameMethod = ReflectionBridge.findMethod(-7017265182642858256L, key);
                    String propertyName;
                    try {
                        propertyName = (String) propertyNameMethod.invoke(property, propertyNameArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    if (currentName.equals(propertyName)) {
                        matchingNode = currentNode;
                        break;
                    }
                    currentNode = currentNode.getNextSibling();
                }
                // A property without a matching child is skipped and never assigned.
                if (matchingNode == null) {
                    continue;
                }

                // The argument order (property, long) matches isCollectionProperty's parameters.
                Object[] collectionArgs = ReflectionBridge.packArgs(property, key6);
                Method collectionMethod = ReflectionBridge.findMethod(-7354849570804310181L, key);
                boolean isCollection;
                try {
                    isCollection = (Boolean) collectionMethod.invoke(null, collectionArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Object propertyValue;
                if (isCollection) {
                    // Collection properties become an ArrayList of the recursively built element
                    // children in document order; text, comment and other non-element nodes
                    // between them are skipped, and a matching node with no element children gives
                    // an empty list.
                    List<Object> children = new ArrayList<>();
                    Node childNode = matchingNode.getFirstChild();
                    while (childNode != null) {
                        if (childNode instanceof Element) {
                            Object[] childArgs = ReflectionBridge.packArgs((Element) childNode, key7, path);
                            Method childMethod = ReflectionBridge.findMethod(-7355242581883660725L, key);
                            Object child;
                            try {
                                child = childMethod.invoke(null, childArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            children.add(child);
                        }
                        childNode = childNode.getNextSibling();
                    }
                    propertyValue = children;
                } else {
                    // Non-collection properties read the declared type from the property and test
                    // it with the same value-type check used for the element itself.
                    Object[] typeArgs = ReflectionBridge.packArgs(key8);
                    Method typeMethod = ReflectionBridge.findMethod(-7354872821391703938L, key);
                    Object propertyType;
                    try {
                        propertyType = typeMethod.invoke(property, typeArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    Object[] simpleTypeArgs = ReflectionBridge.packArgs(key1, propertyType);
                    Method simpleTypeMethod = ReflectionBridge.findMethod(-7355154315279385698L, key);
                    boolean simpleProperty;
                    try {
                        simpleProperty = (Boolean) simpleTypeMethod.invoke(null, simpleTypeArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    // A value-type property is read from the matching child's text content; the
                    // type is fetched from the property a second time for the conversion.
                    if (simpleProperty) {
                        Object[] textArgs = ReflectionBridge.packArgs(key2, matchingNode.getTextContent());
                        Method textMethod = ReflectionBridge.findMethod(-7354945426861138645L, key);
                        String text;
                        try {
                            text = (String) textMethod.invoke(null, textArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        Object[] valueTypeArgs = ReflectionBridge.packArgs(key8);
                        Method valueTypeMethod = ReflectionBridge.findMethod(-7354872821391703938L, key);
                        Object valueType;
                        try {
                            valueType = valueTypeMethod.invoke(property, valueTypeArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        Object[] valueArgs = ReflectionBridge.packArgs(text, valueType, key3);
                        Method valueMethod = ReflectionBridge.findMethod(-7355076378643404630L, key);
                        try {
                            propertyValue = valueMethod.invoke(null, valueArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    } else {
                        // Object-valued properties use the first element child of the matching
                        // node, skipping whitespace or other text before it. With no element
                        // child, a RuntimeException is thrown whose message ends with the node's
                        // toString.
                        Node singleChild = matchingNode.getFirstChild();
                        while (singleChild != null && !(singleChild instanceof Element)) {
                            singleChild = singleChild.getNextSibling();
                        }
                        if (singleChild == null) {
                            throw new RuntimeException(loadEncodedString(-2100789960 - -4990, -2100789960 - -27282,
                                    (int) key) + matchingNode);
                        }
                        Object[] childArgs = ReflectionBridge.packArgs((Element) singleChild,
                                key7, path);
                        Method childMethod = ReflectionBridge.findMethod(-7355242581883660725L, key);
                        try {
                            propertyValue = childMethod.invoke(null, childArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    }
                }

                // The accessor comes from the property, and the found method is invoked on it with
                // the target object and a one-element array holding the value.
                Object[] accessorArgs = ReflectionBridge.packArgs(key9);
                Method accessorMethod = ReflectionBridge.findMethod(-7354715323146495864L, key);
                Object accessor;
                try {
                    accessor = accessorMethod.invoke(property, accessorArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Object[] invokeArgs = ReflectionBridge.packArgs(obj, new Object[]{propertyValue});
                Method invokeMethod = ReflectionBridge.findMethod(-6927595113489040457L, key);
                try {
                    invokeMethod.invoke(accessor, invokeArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            // Reached after every property has been tried; the recursive calls above return
            // through this same point for nested objects.
            return obj;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Forwards the value, an object read from a static field and key1 split into 16, 16 and 32 bit
     * parts to a static method found by constant and key. That argument shape (Object, Object,
     * char, short, int) matches formatValueWithContext's parameters.
     */
    public static String formatValue(long key, final Object propertyValue) {
        try {
            long key1 = key ^ 0x28f6e3d6b6c4L;
            Object[] args = ReflectionBridge.packArgs(propertyValue,
                    ReflectionBridge.findField(-3205026093437817876L, key).get(null), (char) (int) (key1 >>> 48),
                    (short) (int) (key1 << 16 >>> 48), (int) (key1 << 32 >>> 32));
            Method method = ReflectionBridge.findMethod(-3205100696553476602L, key);
            try {
                return (String) method.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Rebuilds a 64-bit key from three parts and forwards the value, a derived key and the context
     * in the order of serializeObject's parameters. The short is shifted up 48 and back down 16 so
     * its sign extension is cleared: a keyMiddle of -1 becomes 0x0000_FFFF_0000_0000, and keyLow
     * is cut to its low 32 bits the same way.
     */
    public static String formatValueWithContext(
            final Object propertyValue, final ParseContext context, final char keyHigh,
            final short keyMiddle, final int keyLow) {
        try {
            long key = (long) keyHigh << 48 | (long) keyMiddle << 48 >>> 16 | (long) keyLow << 32 >>> 32;
            Object[] args = ReflectionBridge.packArgs(propertyValue, key ^ 0x72b3e9326af1L, context);
            Method method = ReflectionBridge.findMethod(7299679228327121004L, key);
            try {
                return (String) method.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Writes obj as XML text: an outer tag named from its class, then either the escaped text of a
     * value type or one tag per accepted, non-null property. Collection properties write each item
     * by recursion, object properties recurse once, and value properties are written as escaped
     * text. The context decides per property whether it is written at all.
     */
    private static String serializeObject(final Object obj, long key,
                                          final ParseContext context) {
        try {
            long key1 = key ^ 0x503f1dcbdf8cL;
            long key2 = key ^ 0x3c8809e377ecL;
            long key3 = key ^ 0x2464d75fedL;
            long key4 = key ^ 0x546a686cd1daL;
            int propertiesHigh = (int) (key4 >>> 48);
            int propertiesMiddle = (int) (key4 << 16 >>> 48);
            int propertiesLow = (int) (key4 << 32 >>> 32);
            long key5 = key ^ 0x1fed8694b8ebL;
            int getterHigh = (int) (key5 >>> 48);
            int getterMiddle = (int) (key5 << 16 >>> 48);
            int getterLow = (int) (key5 << 32 >>> 32);
            long key6 = key ^ 0x7478c7096a74L;
            long key7 = key ^ 0x2119562ba000L;
            long key8 = key ^ 0L;
            long key9 = key ^ 0x2ea280a3f1f5L;
            try {
                StringBuilder builder = new StringBuilder();
                // obj must be non-null; a null reaches getClass and throws NullPointerException,
                // which the catch below wraps in RuntimeException.
                final Class<?> cls = obj.getClass();
                // The tag name is derived from the binary class name given by getName, so nested
                // classes arrive in their '$' form.
                Object[] tagArgs = ReflectionBridge.packArgs(cls.getName());
                Method tagMethod = ReflectionBridge.findMethod(1134095996611880336L, key);
                String tagName;
                try {
                    tagName = (String) tagMethod.invoke(null, tagArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                builder.append("").append(tagName).append("");

                Object[] simpleArgs = ReflectionBridge.packArgs(key1, obj.getClass());
                Method simpleMethod = ReflectionBridge.findMethod(1134752713977802188L, key);
                boolean simpleType;
                try {
                    simpleType = (Boolean) simpleMethod.invoke(null, simpleArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                // Value types are written as their escaped text directly inside the outer tag,
                // with no property tags.
                if (simpleType) {
                    // The argument order (Object, long) matches valueToText's parameters, and the
                    // escape call below matches escapeText's (String, long).
                    Object[] textArgs = ReflectionBridge.packArgs(obj, key2);
                    Method textMethod = ReflectionBridge.findMethod(1134150744110143845L, key);
                    Object text;
                    try {
                        text = textMethod.invoke(null, textArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    Object[] escapeArgs = ReflectionBridge.packArgs(text, key3);
                    Method escapeMethod = ReflectionBridge.findMethod(1134241952284955938L, key);
                    String escaped;
                    try {
                        escaped = (String) escapeMethod.invoke(null, escapeArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    builder.append(escaped);
                } else {
                    Object[] propertiesArgs = ReflectionBridge.packArgs((char) propertiesHigh,
                            (short) propertiesMiddle, cls, propertiesLow);
                    Method propertiesMethod = ReflectionBridge.findMethod(634876402704831894L, key);
                    List<PropertyInfo> properties;
                    try {
                        properties = (List<PropertyInfo>) propertiesMethod.invoke(null, propertiesArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    // Properties appear in the order the properties lookup returns them; a
                    // property the context rejects writes nothing, not even an empty tag.
                    for (final PropertyInfo property : properties) {
                        Object[] acceptArgs = ReflectionBridge.packArgs(property);
                        Method acceptMethod = ReflectionBridge.findMethod(1134289926843829549L, key);
                        boolean accepted;
                        try {
                            accepted = (Boolean) acceptMethod.invoke(context, acceptArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        if (!accepted) {
                            continue;
                        }
                        Object[] getterArgs = ReflectionBridge.packArgs((char) getterHigh, (short) getterMiddle,
                                getterLow);
                        Method getterMethod = ReflectionBridge.findMethod(633892332912636187L, key);
                        Object getter;
                        try {
                            getter = getterMethod.invoke(property, getterArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        // The getter is invoked on obj with an empty argument array, so only
                        // accessors without parameters can be read.
                        Object[] valueArgs = ReflectionBridge.packArgs(obj, new Object[0]);
                        Method valueMethod = ReflectionBridge.findMethod(688612555691224549L, key);
                        Object propertyValue;
                        try {
                            propertyValue = valueMethod.invoke(getter, valueArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        // Null values write no tag, and a value that is itself a Class object is
                        // skipped too, so no Class instance is ever serialized.
                        if (propertyValue == null || propertyValue instanceof Class) {
                            continue;
                        }

                        // The property's opening tag is started before its kind is known; the name
                        // is fetched from the property here and fetched again for the closing tag.
                        StringBuilder opening = builder.append("");
                        Object[] openNameArgs = ReflectionBridge.packArgs(key6);
                        Method openNameMethod = ReflectionBridge.findMethod(634981109867905186L, key);
                        String openName;
                        try {
                            openName = (String) openNameMethod.invoke(property, openNameArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        opening.append(openName).append("");

                        Object[] collectionArgs = ReflectionBridge.packArgs(property, key7);
                        Method collectionMethod = ReflectionBridge.findMethod(1133815025348102409L, key);
                        boolean isCollection;
                        try {
                            isCollection = (Boolean) collectionMethod.invoke(null, collectionArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        // Each collection item is written by recursion with its own outer tag
                        // named from the item's runtime class, all inside this one property tag;
                        // an empty collection leaves nothing between the opening and closing tags.
                        if (isCollection) {
                            for (final Object item : (Collection) propertyValue) {
                                Object[] itemArgs = ReflectionBridge.packArgs(item, key8, context);
                                Method itemMethod = ReflectionBridge.findMethod(1134019967106038429L, key);
                                String itemXml;
                                try {
                                    itemXml = (String) itemMethod.invoke(null, itemArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                                builder.append(itemXml);
                            }
                        } else {
                            // For a single value the declared property type, not the runtime class
                            // of the value, decides between escaped text and a nested object.
                            Object[] typeArgs = ReflectionBridge.packArgs(key9);
                            Method typeMethod = ReflectionBridge.findMethod(1133908377250584108L, key);
                            Object propertyType;
                            try {
                                propertyType = typeMethod.invoke(property, typeArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            Object[] simpleValueArgs = ReflectionBridge.packArgs(key1, propertyType);
                            Method simpleValueMethod = ReflectionBridge.findMethod(1134752713977802188L, key);
                            boolean simpleValue;
                            try {
                                simpleValue = (Boolean) simpleValueMethod.invoke(null, simpleValueArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            if (simpleValue) {
                                Object[] textArgs = ReflectionBridge.packArgs(propertyValue, key2);
                                Method textMethod = ReflectionBridge.findMethod(1134150744110143845L, key);
                                Object text;
                                try {
                                    text = textMethod.invoke(null, textArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                                Object[] escapeArgs = ReflectionBridge.packArgs(text, key3);
                                Method escapeMethod = ReflectionBridge.findMethod(1134241952284955938L, key);
                                String partXml;
                                try {
                                    partXml = (String) escapeMethod.invoke(null, escapeArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                                builder.append(partXml);
                            } else {
                                Object[] nestedArgs = ReflectionBridge.packArgs(propertyValue, key8, context);
                                Method nestedMethod = ReflectionBridge.findMethod(1134019967106038429L, key);
                                String nestedXml;
                                try {
                                    nestedXml = (String) nestedMethod.invoke(null, nestedArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                                builder.append(nestedXml);
                            }
                        }

                        // The closing tag starts with a table string followed by the property
                        // name, appended to the same builder as the opening tag.
                        StringBuilder closing = builder.append(loadEncodedString(-741331920 - -(char) -9545,
                                -741200850 + -(char) -9984, (int) key));
                        Object[] closeNameArgs = ReflectionBridge.packArgs(key6);
                        Method closeNameMethod = ReflectionBridge.findMethod(634981109867905186L, key);
                        String closeName;
                        try {
                            closeName = (String) closeNameMethod.invoke(property, closeNameArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        closing.append(closeName).append("");
                    }
                }
                // The outer closing tag reuses tagName, so the outer pair always carries the same
                // name text.
                builder.append(loadEncodedString(-741331920 - -(char) -9546,
                        -741200850 + -(char) -15875, (int) key))
                        .append(tagName)
                        .append("");
                return builder.toString();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * True when the property's declared type is Collection or any subtype such as List or Set; Map
     * and array types give false, since neither is assignable to Collection.
     */
    private static boolean isCollectionProperty(final PropertyInfo info, long key) {
        try {
            long key1 = key ^ 0xfbbd68851f5L;
            Class collectionClass = Collection.class;
            Object[] args = ReflectionBridge.packArgs(key1);
            Method method = ReflectionBridge.findMethod(-5783656905449146836L, key);
            Class propertyType;
            try {
                propertyType = (Class) method.invoke(info, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            return collectionClass.isAssignableFrom(propertyType);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * The +1 moves past the found separator so the result starts at the character after it; a -1
     * from lastIndexOf becomes 0 and yields the whole name.
     */
    private static String lastSegment(final String name) {
        return name.substring(name.lastIndexOf("") + 1);
    }

    private static String prependPrefix(final String localName, final String path) {
        return new StringBuilder().append(path).append("")
                .append(localName).toString();
    }

    /**
     * Any enum counts as a value type; otherwise the type must appear among the values of a static
     * map read through the field lookup. containsValue compares with equals, which for Class is
     * identity, so long.class and Long.class must each be present to match.
     */
    private static boolean isEnumOrPrimitiveType(long key,
                                                 final Class propertyType) {
        try {
            if (propertyType.isEnum()) {
                return true;
            }
            return ((Map) ReflectionBridge.findField(-3444504094616429198L, key).get(null))
                    .containsValue(propertyType);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    private static String valueToText(@NotNull final Object propertyValue, long key) {
        if (propertyValue instanceof Date) {
            return DateFormatProvider.getDateFormat().format(propertyValue);
        }
        return propertyValue.toString();
    }

    /**
     * Tests the type against a fixed chain where the first match wins, and both primitive and
     * boxed forms return the boxed value. Integer parsers reject surrounding spaces and
     * out-of-range text, so ' 5' for int or '200' for byte throw NumberFormatException, while
     * Float and Double parsing ignore leading and trailing whitespace.
     */
    public static Object parseValue(final String s, final Class type, long key) {
        if (String.class.equals(type)) {
            return s;
        }
        // Enum.valueOf needs the exact constant name, case included, and throws
        // IllegalArgumentException for any other text.
        if (type.isEnum()) {
            return Enum.valueOf(type, s);
        }
        if (long.class.equals(type) || Long.class.equals(type)) {
            return Long.parseLong(s);
        }
        if (int.class.equals(type) || Integer.class.equals(type)) {
            return Integer.parseInt(s);
        }
        if (short.class.equals(type) || Short.class.equals(type)) {
            return Short.parseShort(s);
        }
        if (float.class.equals(type) || Float.class.equals(type)) {
            return Float.parseFloat(s);
        }
        if (double.class.equals(type) || Double.class.equals(type)) {
            return Double.parseDouble(s);
        }
        if (byte.class.equals(type) || Byte.class.equals(type)) {
            return Byte.parseByte(s);
        }
        // Boolean.parseBoolean never throws: only 'true' in any letter case gives true, and text
        // such as 'yes', '1' or null gives false.
        if (boolean.class.equals(type) || Boolean.class.equals(type)) {
            return Boolean.parseBoolean(s);
        }
        // A ParseException is caught and dropped, and control falls through to the
        // RuntimeException below, which carries the rejected text but not the ParseException.
        if (Date.class.equals(type)) {
            try {
                return DateFormatProvider.getDateFormat().parse(s);
            } catch (ParseException e) {
            }
            throw new RuntimeException(loadEncodedString(1380036030 - 32439,
                    -1380036030 - -(char) -30124, (int) key)
                    + s + "");
        }
        // Types outside the chain, including char and Character, end here with a message built
        // from two table strings, the type's binary name and the text.
        String name = type.getName();
        throw new RuntimeException(loadEncodedString(1380036030 - 32440,
                1380036030 - (char) -23509, (int) key)
                + name + loadEncodedString(1380036030 - 32441,
                1380036030 - 15252, (int) key) + s);
    }

    /**
     * Null passes through as null before any lookup; other text is handed with a derived key to a
     * method invoked on an object read from a static field.
     */
    private static String escapeText(final String text, long key) {
        try {
            long key1 = key ^ 0x311ce2f52c68L;
            if (text == null) {
                return null;
            }
            Object escaper = ReflectionBridge.findField(5791411417231795923L, key).get(null);
            Object[] args = ReflectionBridge.packArgs(text, key1);
            Method method = ReflectionBridge.findMethod(5791420042246811038L, key);
            try {
                return (String) method.invoke(escaper, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * The key is split into char, short and int parts before the null check, but a null text still
     * returns null without any lookup.
     */
    public static String encodeAttribute(long key, final String text) {
        try {
            long key1 = key ^ 0x4646f6bfb9dL;
            int high = (int) (key1 >>> 48);
            int middle = (int) (key1 << 16 >>> 48);
            int low = (int) (key1 << 32 >>> 32);
            if (text == null) {
                return null;
            }
            Object encoder = ReflectionBridge.findField(-5351673130414456009L, key).get(null);
            Object[] args = ReflectionBridge.packArgs((char) high, (short) middle, low, text);
            Method method = ReflectionBridge.findMethod(-5351481236749888181L, key);
            try {
                return (String) method.invoke(encoder, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Looks for the response text first under a marker taken from the table, then under the name
     * of the only String field declared directly in AbstractResponse. The argument order (String,
     * long, String) matches substringBetween's parameters. Returns null when neither lookup finds
     * text, or when AbstractResponse declares no String field or more than one.
     */
    public static String findResponseText(long key, final String responseMarker) {
        try {
            long key1 = key ^ 0x4e7ff58ada0cL;
            Object[] args = ReflectionBridge.packArgs(responseMarker, key1,
                    loadEncodedString(223605420 - 1839, -223605420 - -17677, (int) key));
            Method method = ReflectionBridge.findMethod(-2152433662370833131L, key);
            String text;
            try {
                text = (String) method.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            if (text != null) {
                return text;
            }
            String markerName = null;
            // getDeclaredFields includes private and static fields but not inherited ones, and its
            // order is unspecified; order does not matter here because a second String field ends
            // the search with null.
            Field[] fields = AbstractResponse.class.getDeclaredFields();
            int length = fields.length;
            for (int i = 0; i < length; i++) {
                Field field = fields[i];
                // The field type and name are read through methods found by constant, invoked on
                // the Field with no arguments.
                Object[] typeArgs = ReflectionBridge.emptyArgs();
                Method typeMethod = ReflectionBridge.findMethod(-1969754185393777646L, key);
                Class<?> fieldType;
                try {
                    fieldType = (Class<?>) typeMethod.invoke(field, typeArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                if (!String.class.equals(fieldType)) {
                    continue;
                }
                // more than one String field leaves the marker ambiguous
                if (markerName != null) {
                    return null;
                }
                Object[] nameArgs = ReflectionBridge.emptyArgs();
                Method nameMethod = ReflectionBridge.findMethod(-2150821462722036834L, key);
                try {
                    markerName = (String) nameMethod.invoke(field, nameArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            // Without a String field there is no fallback marker, so the second lookup is not
            // attempted.
            if (markerName == null) {
                return null;
            }
            Object[] markerArgs = ReflectionBridge.packArgs(responseMarker, key1, markerName);
            Method markerMethod = ReflectionBridge.findMethod(-2152433662370833131L, key);
            try {
                return (String) markerMethod.invoke(null, markerArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Finds the first field declared in AbstractResponse whose type is ResponseCode, reads the
     * text stored under that field's name and converts it with a found static method. Any
     * Throwable, including a failed conversion or a bad cast, is swallowed and reported as null,
     * the same result as a missing field or missing text, so callers cannot tell these cases
     * apart.
     */
    public static ResponseCode findResponseCode(final String responseMarker, long key) {
        long key1 = key ^ 0x6871cf4181a4L;
        try {
            Field[] fields = AbstractResponse.class.getDeclaredFields();
            int length = fields.length;
            for (int i = 0; i < length; i++) {
                final Field field = fields[i];
                Object[] typeArgs = ReflectionBridge.emptyArgs();
                Method typeMethod = ReflectionBridge.findMethod(-4683144313834008646L, key);
                Class<?> fieldType;
                try {
                    fieldType = (Class<?>) typeMethod.invoke(field, typeArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                // Only the first ResponseCode field counts: the method returns inside the loop as
                // soon as one is seen, whatever the text lookup finds.
                if (!ResponseCode.class.equals(fieldType)) {
                    continue;
                }
                Object[] nameArgs = ReflectionBridge.emptyArgs();
                Method nameMethod = ReflectionBridge.findMethod(-5075951194243735498L, key);
                Object fieldName;
                try {
                    fieldName = nameMethod.invoke(field, nameArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Object[] textArgs = ReflectionBridge.packArgs(responseMarker, key1, fieldName);
                Method textMethod = ReflectionBridge.findMethod(-5077488678666746179L, key);
                String responseText;
                try {
                    responseText = (String) textMethod.invoke(null, textArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                // Missing text ends the search here; later ResponseCode fields are not tried.
                if (responseText == null) {
                    return null;
                }
                Object[] codeArgs = ReflectionBridge.packArgs(responseText);
                Method codeMethod = ReflectionBridge.findMethod(-5077417468296617385L, key);
                Object responseCode;
                try {
                    responseCode = codeMethod.invoke(null, codeArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                return (ResponseCode) responseCode;
            }
            return null;
        } catch (Throwable ex) {
            return null;
        }
    }

    /**
     * Builds a DOM parser with a fixed configuration; the key is rebuilt from its three parts
     * exactly as in formatValueWithContext and used only to decode the five feature names.
     */
    private static DocumentBuilder createDocumentBuilder(char keyHigh, short keyMiddle, int keyLow) {
        long key = (long) keyHigh << 48 | (long) keyMiddle << 48 >>> 16 | (long) keyLow << 32 >>> 32;
        // newDefaultInstance returns the platform's built-in factory instead of one chosen through
        // the usual lookup, so the feature names below are interpreted by that implementation.
        DocumentBuilderFactory factory = DocumentBuilderFactory.newDefaultInstance();

        factory.setIgnoringComments(true);
        // Element-content whitespace is only recognised by a validating parser, and validation
        // stays at its default of off, so whitespace text nodes remain in the tree;
        // deserializeElement's walks skip such non-element children.
        factory.setIgnoringElementContentWhitespace(true);

        try {
            // Each feature name is decoded from the table and set to the given value; a name the
            // built-in parser does not support makes setFeature throw
            // ParserConfigurationException, turned into IllegalStateException so creating the
            // parser fails at once.
            factory.setFeature(loadEncodedString(-889047810 - 19571, -889047810 + -(char) -30432, (int) key), true);
            factory.setFeature(loadEncodedString(-889047810 - 19572, -889047810 + -(char) -28091, (int) key), false);
            factory.setFeature(loadEncodedString(-889047810 - 19573, 889047810 + 23302, (int) key), false);
            factory.setFeature(loadEncodedString(-889047810 - 19574, 889047810 + (char) -27988, (int) key), true);
            factory.setFeature(loadEncodedString(-889047810 - 19567, 889047810 + 20147, (int) key), false);
        } catch (ParserConfigurationException e) {
            throw new IllegalStateException(e);
        }

        // XInclude processing stays off and entity references are kept as nodes instead of being
        // replaced by their content.
        factory.setXIncludeAware(false);
        factory.setExpandEntityReferences(false);
        try {
            // A ParserConfigurationException from newDocumentBuilder is reported the same way as
            // one from setFeature.
            return factory.newDocumentBuilder();
        } catch (ParserConfigurationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Returns the text between the first opening marker and the first closing marker after it, or
     * null if either is missing. Only the first opening occurrence is used, so with a nested
     * marker of the same name the result stops at the inner closing marker.
     */
    private static String substringBetween(final String fullMessage, long key, final String marker) {
        String openingTag = "" + marker + "";
        int start = fullMessage.indexOf(openingTag);
        if (start >= 0) {
            String closingTag = loadEncodedString(-119929050 + -(char) -10831,
                    -119929050 + -(char) -22140, (int) key) + marker
                    + "";
            // The closing search starts after the opening marker, so a closing marker placed
            // before it is never matched. For an opening at index 10 that is 6 characters long and
            // a closing at 20, the result is characters 16 to 19.
            int end = fullMessage.indexOf(closingTag, start + openingTag.length());
            if (end > start) {
                return fullMessage.substring(start + openingTag.length(), end);
            }
        }
        return null;
    }

    /**
     * Returns one table string, decoding it on first request and caching it. The slot is (length ^
     * asn ^ 0xd5f) & 0xffff and the masks come from hash ^ asn, with callers passing their key's
     * low 32 bits as asn. Callers must arrive at a slot from 0 to 12; any other value throws
     * ArrayIndexOutOfBoundsException.
     */
    private static String loadEncodedString(int length, int hash, int asn) {
        int code = (length ^ asn ^ 0xd5f) & 0xffff;
        if (decodedStrings[code] == null) {
            char[] key = encodedStrings[code].toCharArray();
            int tableValue;
            // The low byte of the first encoded character selects one of 256 fixed byte values,
            // which offsets both starting masks below.
            switch (key[0] & 0xff) {
                case 0:
                    tableValue = 37;
                    break;
                case 1:
                    tableValue = 192;
                    break;
                case 2:
                    tableValue = 222;
                    break;
                case 3:
                    tableValue = 204;
                    break;
                case 4:
                    tableValue = 80;
                    break;
                case 5:
                    tableValue = 54;
                    break;
                case 6:
                    tableValue = 10;
                    break;
                case 7:
                    tableValue = 170;
                    break;
                case 8:
                    tableValue = 245;
                    break;
                case 9:
                    tableValue = 125;
                    break;
                case 10:
                    tableValue = 26;
                    break;
                case 11:
                    tableValue = 75;
                    break;
                case 12:
                    tableValue = 174;
                    break;
                case 13:
                    tableValue = 43;
                    break;
                case 14:
                    tableValue = 130;
                    break;
                case 15:
                    tableValue = 104;
                    break;
                case 16:
                    tableValue = 197;
                    break;
                case 17:
                    tableValue = 12;
                    break;
                case 18:
                    tableValue = 235;
                    break;
                case 19:
                    tableValue = 199;
                    break;
                case 20:
                    tableValue = 0;
                    break;
                case 21:
                    tableValue = 173;
                    break;
                case 22:
                    tableValue = 228;
                    break;
                case 23:
                    tableValue = 161;
                    break;
                case 24:
                    tableValue = 105;
                    break;
                case 25:
                    tableValue = 78;
                    break;
                case 26:
                    tableValue = 215;
                    break;
                case 27:
                    tableValue = 135;
                    break;
                case 28:
                    tableValue = 198;
                    break;
                case 29:
                    tableValue = 134;
                    break;
                case 30:
                    tableValue = 70;
                    break;
                case 31:
                    tableValue = 35;
                    break;
                case 32:
                    tableValue = 118;
                    break;
                case 33:
                    tableValue = 18;
                    break;
                case 34:
                    tableValue = 53;
                    break;
                case 35:
                    tableValue = 64;
                    break;
                case 36:
                    tableValue = 124;
                    break;
                case 37:
                    tableValue = 202;
                    break;
                case 38:
                    tableValue = 240;
                    break;
                case 39:
                    tableValue = 107;
                    break;
                case 40:
                    tableValue = 115;
                    break;
                case 41:
                    tableValue = 146;
                    break;
                case 42:
                    tableValue = 248;
                    break;
                case 43:
                    tableValue = 150;
                    break;
                case 44:
                    tableValue = 172;
                    break;
                case 45:
                    tableValue = 195;
                    break;
                case 46:
                    tableValue = 116;
                    break;
                case 47:
                    tableValue = 44;
                    break;
                case 48:
                    tableValue = 16;
                    break;
                case 49:
                    tableValue = 40;
                    break;
                case 50:
                    tableValue = 51;
                    break;
                case 51:
                    tableValue = 179;
                    break;
                case 52:
                    tableValue = 175;
                    break;
                case 53:
                    tableValue = 156;
                    break;
                case 54:
                    tableValue = 211;
                    break;
                case 55:
                    tableValue = 117;
                    break;
                case 56:
                    tableValue = 45;
                    break;
                case 57:
                    tableValue = 145;
                    break;
                case 58:
                    tableValue = 160;
                    break;
                case 59:
                    tableValue = 207;
                    break;
                case 60:
                    tableValue = 6;
                    break;
                case 61:
                    tableValue = 89;
                    break;
                case 62:
                    tableValue = 136;
                    break;
                case 63:
                    tableValue = 154;
                    break;
                case 64:
                    tableValue = 131;
                    break;
                case 65:
                    tableValue = 91;
                    break;
                case 66:
                    tableValue = 13;
                    break;
                case 67:
                    tableValue = 50;
                    break;
                case 68:
                    tableValue = 123;
                    break;
                case 69:
                    tableValue = 36;
                    break;
                case 70:
                    tableValue = 119;
                    break;
                case 71:
                    tableValue = 39;
                    break;
                case 72:
                    tableValue = 29;
                    break;
                case 73:
                    tableValue = 155;
                    break;
                case 74:
                    tableValue = 4;
                    break;
                case 75:
                    tableValue = 185;
                    break;
                case 76:
                    tableValue = 132;
                    break;
                case 77:
                    tableValue = 181;
                    break;
                case 78:
                    tableValue = 46;
                    break;
                case 79:
                    tableValue = 144;
                    break;
                case 80:
                    tableValue = 66;
                    break;
                case 81:
                    tableValue = 141;
                    break;
                case 82:
                    tableValue = 188;
                    break;
                case 83:
                    tableValue = 74;
                    break;
                case 84:
                    tableValue = 213;
                    break;
                case 85:
                    tableValue = 34;
                    break;
                case 86:
                    tableValue = 47;
                    break;
                case 87:
                    tableValue = 205;
                    break;
                case 88:
                    tableValue = 95;
                    break;
                case 89:
                    tableValue = 87;
                    break;
                case 90:
                    tableValue = 166;
                    break;
                case 91:
                    tableValue = 32;
                    break;
                case 92:
                    tableValue = 226;
                    break;
                case 93:
                    tableValue = 21;
                    break;
                case 94:
                    tableValue = 186;
                    break;
                case 95:
                    tableValue = 101;
                    break;
                case 96:
                    tableValue = 7;
                    break;
                case 97:
                    tableValue = 238;
                    break;
                case 98:
                    tableValue = 1;
                    break;
                case 99:
                    tableValue = 5;
                    break;
                case 100:
                    tableValue = 49;
                    break;
                case 101:
                    tableValue = 25;
                    break;
                case 102:
                    tableValue = 112;
                    break;
                case 103:
                    tableValue = 114;
                    break;
                case 104:
                    tableValue = 243;
                    break;
                case 105:
                    tableValue = 2;
                    break;
                case 106:
                    tableValue = 86;
                    break;
                case 107:
                    tableValue = 121;
                    break;
                case 108:
                    tableValue = 15;
                    break;
                case 109:
                    tableValue = 20;
                    break;
                case 110:
                    tableValue = 246;
                    break;
                case 111:
                    tableValue = 83;
                    break;
                case 112:
                    tableValue = 41;
                    break;
                case 113:
                    tableValue = 190;
                    break;
                case 114:
                    tableValue = 72;
                    break;
                case 115:
                    tableValue = 77;
                    break;
                case 116:
                    tableValue = 180;
                    break;
                case 117:
                    tableValue = 84;
                    break;
                case 118:
                    tableValue = 157;
                    break;
                case 119:
                    tableValue = 208;
                    break;
                case 120:
                    tableValue = 239;
                    break;
                case 121:
                    tableValue = 218;
                    break;
                case 122:
                    tableValue = 65;
                    break;
                case 123:
                    tableValue = 203;
                    break;
                case 124:
                    tableValue = 227;
                    break;
                case 125:
                    tableValue = 61;
                    break;
                case 126:
                    tableValue = 242;
                    break;
                case 127:
                    tableValue = 3;
                    break;
                case 128:
                    tableValue = 17;
                    break;
                case 129:
                    tableValue = 183;
                    break;
                case 130:
                    tableValue = 67;
                    break;
                case 131:
                    tableValue = 126;
                    break;
                case 132:
                    tableValue = 143;
                    break;
                case 133:
                    tableValue = 28;
                    break;
                case 134:
                    tableValue = 249;
                    break;
                case 135:
                    tableValue = 231;
                    break;
                case 136:
                    tableValue = 139;
                    break;
                case 137:
                    tableValue = 214;
                    break;
                case 138:
                    tableValue = 23;
                    break;
                case 139:
                    tableValue = 42;
                    break;
                case 140:
                    tableValue = 193;
                    break;
                case 141:
                    tableValue = 232;
                    break;
                case 142:
                    tableValue = 234;
                    break;
                case 143:
                    tableValue = 216;
                    break;
                case 144:
                    tableValue = 122;
                    break;
                case 145:
                    tableValue = 230;
                    break;
                case 146:
                    tableValue = 129;
                    break;
                case 147:
                    tableValue = 158;
                    break;
                case 148:
                    tableValue = 33;
                    break;
                case 149:
                    tableValue = 162;
                    break;
                case 150:
                    tableValue = 48;
                    break;
                case 151:
                    tableValue = 206;
                    break;
                case 152:
                    tableValue = 68;
                    break;
                case 153:
                    tableValue = 151;
                    break;
                case 154:
                    tableValue = 148;
                    break;
                case 155:
                    tableValue = 100;
                    break;
                case 156:
                    tableValue = 241;
                    break;
                case 157:
                    tableValue = 142;
                    break;
                case 158:
                    tableValue = 224;
                    break;
                case 159:
                    tableValue = 159;
                    break;
                case 160:
                    tableValue = 137;
                    break;
                case 161:
                    tableValue = 103;
                    break;
                case 162:
                    tableValue = 209;
                    break;
                case 163:
                    tableValue = 127;
                    break;
                case 164:
                    tableValue = 251;
                    break;
                case 165:
                    tableValue = 237;
                    break;
                case 166:
                    tableValue = 247;
                    break;
                case 167:
                    tableValue = 102;
                    break;
                case 168:
                    tableValue = 223;
                    break;
                case 169:
                    tableValue = 200;
                    break;
                case 170:
                    tableValue = 98;
                    break;
                case 171:
                    tableValue = 59;
                    break;
                case 172:
                    tableValue = 147;
                    break;
                case 173:
                    tableValue = 250;
                    break;
                case 174:
                    tableValue = 71;
                    break;
                case 175:
                    tableValue = 96;
                    break;
                case 176:
                    tableValue = 187;
                    break;
                case 177:
                    tableValue = 254;
                    break;
                case 178:
                    tableValue = 30;
                    break;
                case 179:
                    tableValue = 69;
                    break;
                case 180:
                    tableValue = 138;
                    break;
                case 181:
                    tableValue = 177;
                    break;
                case 182:
                    tableValue = 217;
                    break;
                case 183:
                    tableValue = 210;
                    break;
                case 184:
                    tableValue = 97;
                    break;
                case 185:
                    tableValue = 31;
                    break;
                case 186:
                    tableValue = 52;
                    break;
                case 187:
                    tableValue = 255;
                    break;
                case 188:
                    tableValue = 164;
                    break;
                case 189:
                    tableValue = 182;
                    break;
                case 190:
                    tableValue = 14;
                    break;
                case 191:
                    tableValue = 9;
                    break;
                case 192:
                    tableValue = 128;
                    break;
                case 193:
                    tableValue = 57;
                    break;
                case 194:
                    tableValue = 149;
                    break;
                case 195:
                    tableValue = 90;
                    break;
                case 196:
                    tableValue = 38;
                    break;
                case 197:
                    tableValue = 93;
                    break;
                case 198:
                    tableValue = 76;
                    break;
                case 199:
                    tableValue = 106;
                    break;
                case 200:
                    tableValue = 120;
                    break;
                case 201:
                    tableValue = 19;
                    break;
                case 202:
                    tableValue = 176;
                    break;
                case 203:
                    tableValue = 153;
                    break;
                case 204:
                    tableValue = 8;
                    break;
                case 205:
                    tableValue = 178;
                    break;
                case 206:
                    tableValue = 92;
                    break;
                case 207:
                    tableValue = 194;
                    break;
                case 208:
                    tableValue = 85;
                    break;
                case 209:
                    tableValue = 56;
                    break;
                case 210:
                    tableValue = 24;
                    break;
                case 211:
                    tableValue = 94;
                    break;
                case 212:
                    tableValue = 168;
                    break;
                case 213:
                    tableValue = 225;
                    break;
                case 214:
                    tableValue = 11;
                    break;
                case 215:
                    tableValue = 171;
                    break;
                case 216:
                    tableValue = 163;
                    break;
                case 217:
                    tableValue = 62;
                    break;
                case 218:
                    tableValue = 111;
                    break;
                case 219:
                    tableValue = 244;
                    break;
                case 220:
                    tableValue = 152;
                    break;
                case 221:
                    tableValue = 58;
                    break;
                case 222:
                    tableValue = 110;
                    break;
                case 223:
                    tableValue = 82;
                    break;
                case 224:
                    tableValue = 252;
                    break;
                case 225:
                    tableValue = 165;
                    break;
                case 226:
                    tableValue = 253;
                    break;
                case 227:
                    tableValue = 236;
                    break;
                case 228:
                    tableValue = 60;
                    break;
                case 229:
                    tableValue = 73;
                    break;
                case 230:
                    tableValue = 167;
                    break;
                case 231:
                    tableValue = 108;
                    break;
                case 232:
                    tableValue = 201;
                    break;
                case 233:
                    tableValue = 27;
                    break;
                case 234:
                    tableValue = 229;
                    break;
                case 235:
                    tableValue = 221;
                    break;
                case 236:
                    tableValue = 88;
                    break;
                case 237:
                    tableValue = 233;
                    break;
                case 238:
                    tableValue = 196;
                    break;
                case 239:
                    tableValue = 113;
                    break;
                case 240:
                    tableValue = 169;
                    break;
                case 241:
                    tableValue = 189;
                    break;
                case 242:
                    tableValue = 22;
                    break;
                case 243:
                    tableValue = 219;
                    break;
                case 244:
                    tableValue = 184;
                    break;
                case 245:
                    tableValue = 81;
                    break;
                case 246:
                    tableValue = 109;
                    break;
                case 247:
                    tableValue = 212;
                    break;
                case 248:
                    tableValue = 79;
                    break;
                case 249:
                    tableValue = 191;
                    break;
                case 250:
                    tableValue = 55;
                    break;
                case 251:
                    tableValue = 63;
                    break;
                case 252:
                    tableValue = 220;
                    break;
                case 253:
                    tableValue = 133;
                    break;
                case 254:
                    tableValue = 99;
                    break;
                default:
                    tableValue = 140;
                    break;
            }
            int mixed = hash ^ asn;
            // Each mask is one byte of hash ^ asn minus the table value, wrapped into 0 to 255: a
            // byte of 10 with a table value of 37 gives -27, corrected to 229. The even mask uses
            // the low byte and the odd mask the second byte.
            int evenMask = (mixed & 0xff) - tableValue;
            if (evenMask < 0) {
                evenMask += 256;
            }
            int oddMask = ((mixed & 0xffff) >>> 8) - tableValue;
            if (oddMask < 0) {
                oddMask += 256;
            }
            // Even positions use the first mask and odd positions the second; after each character
            // its mask is rotated right by 3 within 8 bits and XORed with the just-decoded
            // character, so each output depends on the earlier characters of the same parity. A
            // mask of 0x01 rotates to 0x20 before that XOR.
            for (int i = 0; i < key.length; i++) {
                if (i % 2 == 0) {
                    key[i] = (char) (key[i] ^ evenMask);
                    evenMask = ((evenMask >>> 3 | evenMask << 5) ^ key[i]) & 0xff;
                } else {
                    key[i] = (char) (key[i] ^ oddMask);
                    oddMask = ((oddMask >>> 3 | oddMask << 5) ^ key[i]) & 0xff;
                }
            }
            // Interning makes equal decoded strings share one instance; once stored, the slot is
            // returned by later calls without decoding again.
            decodedStrings[code] = new String(key).intern();
        }
        return decodedStrings[code];
    }

    /**
     * Rethrows the given throwable without declaring it.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Erasure makes the cast to T unchecked, so a checked Throwable leaves the caller without
        // a throws clause. The method never returns normally; its RuntimeException return type
        // only lets callers write throw sneakyThrow(e), so the compiler treats that statement as
        // ending the path.
        throw (T) thrown;
    }
}
