package com.jetbrains.Q.q.q.q.a.rsa;

import com.guard.runtime.support.AppServices;
import com.jetbrains.codeWithMe.model.ReflectionHelper;
import com.jetbrains.internal.security.provider.core.crypto.CipherException;
import com.jetbrains.internal.security.provider.core.crypto.CipherOperation;
import com.jetbrains.internal.security.provider.core.crypto.CipherParameters;
import com.jetbrains.internal.security.provider.core.crypto.CipherRunner;
import com.jetbrains.internal.security.provider.core.crypto.constraints.EngineServiceProperties;
import com.jetbrains.internal.security.provider.core.crypto.constraints.SecurityStrength;
import com.jetbrains.internal.security.provider.core.crypto.params.RandomizedParameters;
import com.jetbrains.internal.security.provider.core.crypto.params.RsaKeyParameters;
import com.jetbrains.internal.security.provider.core.crypto.params.RsaPrivateCrtKey;
import com.jetbrains.primes.ByteZeroizer;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigInteger;

/**
 * Core RSA engine: raw modular exponentiation, using the CRT factors when the private key has them.
 */
class RsaCipherEngine
{
    // parameters
    private boolean forEncryption;
    private RsaKeyParameters key;

    private static final String[] encryptedStrings;
    private static final String[] decryptedStrings;

    // unpacks the encrypted string table
    static {
        String[] strings = new String[4];
        int count = 0;
        String packed = "";
        int packedLength = ""
                .length();
        char chunkLength = '\u0003';
        int position = -1;
        outer: while (true) {
            int seed = 83;
            position++;
            String chunk = packed.substring(position, position + chunkLength);
            int phase = -1;
            while (true) {
                int currentPhase = phase;
                char[] chars = chunk.toCharArray();
                int charCount = chars.length;
                int index = 0;
                int mask = seed;
                boolean decoded;
                if (charCount <= 1) {
                    decoded = false;
                } else {
                    decoded = true;
                }
                while (true) {
                    if (decoded) {
                        if (charCount <= index) {
                            String value = new String(chars).intern();
                            switch (currentPhase) {
                                case 0:
                                    strings[count++] = value;
                                    if ((position += chunkLength) < packedLength) {
                                        chunkLength = packed.charAt(position);
                                        break;
                                    }
                                    encryptedStrings = strings;
                                    decryptedStrings = new String[4];
                                    break outer;
                                default:
                                    strings[count++] = value;
                                    if ((position += chunkLength) < packedLength) {
                                        chunkLength = packed.charAt(position);
                                        continue outer;
                                    }
                                    packed = "";
                                    packedLength = ""
                                            .length();
                                    chunkLength = '\u001f';
                                    position = -1;
                                    break;
                            }
                            seed = 27;
                            position++;
                            chunk = packed.substring(position, position + chunkLength);
                            phase = 0;
                            break;
                        }
                        decoded = false;
                        continue;
                    }
                    int currentMask = mask;
                    int target = index;
                    while (true) {
                        char original = chars[target];
                        int salt;
                        switch (index % 7) {
                            case 0:
                                salt = 86;
                                break;
                            case 1:
                                salt = 78;
                                break;
                            case 2:
                                salt = 15;
                                break;
                            case 3:
                                salt = 107;
                                break;
                            case 4:
                                salt = 64;
                                break;
                            case 5:
                                salt = 76;
                                break;
                            default:
                                salt = 109;
                                break;
                        }
                        chars[target] = (char) (original ^ (currentMask ^ salt));
                        index++;
                        if (mask != 0) {
                            decoded = true;
                            break;
                        }
                        currentMask = mask;
                        target = mask;
                    }
                }
            }
        }
    }

    public void init(
            boolean                 forEncryption,
            int                     callKeyHigh,
            int                     callKeyMid,
            short                   callKeyLow,
            CipherParameters parameters)
    {
        long callKey = (long) callKeyHigh << 32 | (long) callKeyMid << 48 >>> 32 | (long) callKeyLow << 48 >>> 48;
        long strengthKey = callKey ^ 0x626fb1af18aL;
        int strengthKeyHigh = (int) (strengthKey >>> 32);
        int strengthKeyMid = (int) (strengthKey << 32 >>> 48);
        int strengthKeyLow = (int) (strengthKey << 48 >>> 48);
        long propertiesKey = callKey ^ 0x69fbaaafde93L;
        int propertiesKeyHigh = (int) (propertiesKey >>> 32);
        int propertiesKeyMid = (int) (propertiesKey << 32 >>> 48);
        int propertiesKeyLow = (int) (propertiesKey << 48 >>> 48);
        String state = FlowGuard.state();
        boolean withRandom = parameters instanceof RandomizedParameters;
        int securityBits;
        if (state != null)
        {
            // guarded path: the key is left untouched
            securityBits = withRandom ? 1 : 0;
        }
        else
        {
            if (withRandom)
            {
                parameters = ((RandomizedParameters) parameters).getParameters();
            }
            this.forEncryption = forEncryption;
            this.key = (RsaKeyParameters) parameters;
            securityBits = SecurityStrength.bitsFor(strengthKeyHigh, strengthKeyMid, (short) strengthKeyLow, this.key.getModulus());
        }
        CipherOperation purpose = getPurpose(this.key.isPrivate(), forEncryption);
        CipherRunner.checkConstraints(new EngineServiceProperties(decryptString(1324200210 + 14995, 1324200210 + 1370, (int) callKey),
                securityBits, propertiesKeyHigh, this.key, propertiesKeyMid, purpose, (short) propertiesKeyLow));
        if (AppServices.guardState() != null)
        {
            FlowGuard.setState("");
        }
    }

    public int getInputBlockSize(long callKey)
    {
        try
        {
            String state = FlowGuard.state();
            BigInteger modulus = this.key.getModulus();
            Object[] args = ReflectionHelper.noArgs();
            Method lengthMethod = ReflectionHelper.method(1170214326130976370L, callKey);
            int modulusBits;
            try
            {
                modulusBits = (Integer) lengthMethod.invoke(modulus, args);
            }
            catch (InvocationTargetException e)
            {
                throw e.getTargetException();
            }
            if (state != null)
            {
                return this.forEncryption ? 1 : 0;
            }
            if (this.forEncryption)
            {
                return (modulusBits + 7) / 8 - 1;
            }

            return (modulusBits + 7) / 8;
        }
        catch (Throwable thrown)
        {
            throw sneakyThrow(thrown);
        }
    }

    public int getOutputBlockSize(long callKey)
    {
        try
        {
            String state = FlowGuard.state();
            BigInteger modulus = this.key.getModulus();
            Object[] args = ReflectionHelper.noArgs();
            Method lengthMethod = ReflectionHelper.method(-1741089118772538983L, callKey);
            int modulusBits;
            try
            {
                modulusBits = (Integer) lengthMethod.invoke(modulus, args);
            }
            catch (InvocationTargetException e)
            {
                throw e.getTargetException();
            }
            if (state != null)
            {
                return this.forEncryption ? 1 : 0;
            }
            if (this.forEncryption)
            {
                return (modulusBits + 7) / 8;
            }

            return (modulusBits + 7) / 8 - 1;
        }
        catch (Throwable thrown)
        {
            throw sneakyThrow(thrown);
        }
    }

    public BigInteger convertInput(
            byte[] in,
            int    inOff,
            long   callKey,
            int    inLen)
    {
        try
        {
            long blockSizeKey = callKey ^ 0x3b56eb7c48bdL;
            String state = FlowGuard.state();
            int maxLength = this.getInputBlockSize(blockSizeKey) + 1;
            if (state == null)
            {
                if (inLen > maxLength)
                {
                    throw new CipherException(decryptString(-557309640 - 26703, 557309640 + (char) -29213, (int) callKey));
                }
                maxLength = this.getInputBlockSize(blockSizeKey) + 1;
                if (inLen == maxLength && !this.forEncryption)
                {
                    throw new CipherException(decryptString(-557309640 - 26702, 557309640 + 27074, (int) callKey));
                }
            }

            final byte[] block;
            if (state != null)
            {
                // guarded path: copies into a discarded buffer and keeps the input as is
                byte[] scratch = new byte[inLen != maxLength ? inOff : (this.forEncryption ? 1 : 0)];
                System.arraycopy(in, inOff, scratch, 0, inLen);
                AppServices.setGuardState("");
                block = in;
            }
            else if (inOff != 0 || inLen != in.length)
            {
                block = new byte[inLen];

                System.arraycopy(in, inOff, block, 0, inLen);
            }
            else
            {
                block = in;
            }

            final BigInteger res = new BigInteger(1, block);
            if (state != null)
            {
                return res;
            }

            Object[] args = ReflectionHelper.args(this.key.getModulus());
            Method compareMethod = ReflectionHelper.method(6377458430022530644L, callKey);
            int comparison;
            try
            {
                comparison = (Integer) compareMethod.invoke(res, args);
            }
            catch (InvocationTargetException e)
            {
                throw e.getTargetException();
            }
            if (comparison < 0)
            {
                return res;
            }

            throw new CipherException(decryptString(-557309640 - 26702, 557309640 + 27074, (int) callKey));
        }
        catch (Throwable thrown)
        {
            throw sneakyThrow(thrown);
        }
    }

    public byte[] convertOutput(
            int        callKeyHigh,
            int        callKeyMid,
            BigInteger result,
            short      callKeyLow)
    {
        try
        {
            long callKey = (long) callKeyHigh << 32 | (long) callKeyMid << 48 >>> 32 | (long) callKeyLow << 48 >>> 48;
            long blockSizeKey = callKey ^ 0x65070ec18b8cL;
            String state = FlowGuard.state();
            Object[] args = ReflectionHelper.noArgs();
            Method bytesMethod = ReflectionHelper.method(7807499229605945242L, callKey);
            byte[] output;
            try
            {
                output = (byte[]) bytesMethod.invoke(result, args);
            }
            catch (InvocationTargetException e)
            {
                throw e.getTargetException();
            }

            byte[] rv;
            if (state != null)
            {
                // guarded path
                rv = new byte[this.forEncryption ? 1 : 0];
                System.arraycopy(output, 0, rv, 0, rv.length);
            }
            else if (this.forEncryption)
            {
                if (output[0] == 0 && output.length > this.getOutputBlockSize(blockSizeKey))  // have ended up with an extra zero byte, copy down.
                {
                    byte[] tmp = new byte[output.length - 1];

                    System.arraycopy(output, 1, tmp, 0, tmp.length);
                    return tmp;
                }

                if (output.length < this.getOutputBlockSize(blockSizeKey))    // have ended up with less bytes than normal, lengthen
                {
                    byte[] tmp = new byte[this.getOutputBlockSize(blockSizeKey)];

                    System.arraycopy(output, 0, tmp, tmp.length - output.length, output.length);

                    return tmp;
                }

                return output;
            }
            else if (output[0] == 0) // have ended up with an extra zero byte, copy down.
            {
                rv = new byte[output.length - 1];

                System.arraycopy(output, 1, rv, 0, rv.length);
            }
            else
            {
                rv = new byte[output.length];

                System.arraycopy(output, 0, rv, 0, rv.length);
            }

            ByteZeroizer.fill(output, (byte) 0);

            return rv;
        }
        catch (Throwable thrown)
        {
            throw sneakyThrow(thrown);
        }
    }

    public BigInteger processBlock(long callKey, BigInteger input) throws Throwable
    {
        String state = FlowGuard.state();
        if (state != null || this.key instanceof RsaPrivateCrtKey)
        {
            RsaPrivateCrtKey crtKey = (RsaPrivateCrtKey) this.key;
            BigInteger publicExponent = crtKey.getPublicExponent();
            if (state != null)
            {
                return publicExponent;
            }

            // CRT needs the public exponent to verify the result
            if (publicExponent != null)
            {
                BigInteger p = crtKey.getP();
                BigInteger q = crtKey.getQ();
                BigInteger dP = crtKey.getDP();
                BigInteger dQ = crtKey.getDQ();
                BigInteger qInv = crtKey.getQInv();

                // mP = ((input mod p) ^ dP)) mod p
                Object[] reduceByPArgs = ReflectionHelper.args(p);
                Method reduceByP = ReflectionHelper.method(-4317209416229975006L, callKey);
                Object inputModP;
                try
                {
                    inputModP = reduceByP.invoke(input, reduceByPArgs);
                }
                catch (InvocationTargetException e)
                {
                    throw e.getTargetException();
                }
                Object[] powModPArgs = ReflectionHelper.args(dP, p);
                Method powModP = ReflectionHelper.method(-4317372834079456424L, callKey);
                BigInteger mP;
                try
                {
                    mP = (BigInteger) powModP.invoke(inputModP, powModPArgs);
                }
                catch (InvocationTargetException e)
                {
                    throw e.getTargetException();
                }

                // mQ = ((input mod q) ^ dQ)) mod q
                Object[] reduceByQArgs = ReflectionHelper.args(q);
                Method reduceByQ = ReflectionHelper.method(-4317209416229975006L, callKey);
                Object inputModQ;
                try
                {
                    inputModQ = reduceByQ.invoke(input, reduceByQArgs);
                }
                catch (InvocationTargetException e)
                {
                    throw e.getTargetException();
                }
                Object[] powModQArgs = ReflectionHelper.args(dQ, q);
                Method powModQ = ReflectionHelper.method(-4317372834079456424L, callKey);
                BigInteger mQ;
                try
                {
                    mQ = (BigInteger) powModQ.invoke(inputModQ, powModQArgs);
                }
                catch (InvocationTargetException e)
                {
                    throw e.getTargetException();
                }

                // h = qInv * (mP - mQ) mod p
                Object[] subtractArgs = ReflectionHelper.args(mQ);
                Method subtract = ReflectionHelper.method(-4317136292519805430L, callKey);
                BigInteger difference;
                try
                {
                    difference = (BigInteger) subtract.invoke(mP, subtractArgs);
                }
                catch (InvocationTargetException e)
                {
                    throw e.getTargetException();
                }
                Object[] multiplyByQInvArgs = ReflectionHelper.args(qInv);
                Method multiplyByQInv = ReflectionHelper.method(-4317653038235722491L, callKey);
                BigInteger product;
                try
                {
                    product = (BigInteger) multiplyByQInv.invoke(difference, multiplyByQInvArgs);
                }
                catch (InvocationTargetException e)
                {
                    throw e.getTargetException();
                }
                Object[] modPArgs = ReflectionHelper.args(p);
                Method modP = ReflectionHelper.method(-4317720680312535174L, callKey);
                BigInteger h;
                try
                {
                    h = (BigInteger) modP.invoke(product, modPArgs);
                }
                catch (InvocationTargetException e)
                {
                    throw e.getTargetException();
                }

                // m = h * q + mQ
                Object[] multiplyByQArgs = ReflectionHelper.args(q);
                Method multiplyByQ = ReflectionHelper.method(-4317653038235722491L, callKey);
                Object hTimesQ;
                try
                {
                    hTimesQ = multiplyByQ.invoke(h, multiplyByQArgs);
                }
                catch (InvocationTargetException e)
                {
                    throw e.getTargetException();
                }
                Object[] addArgs = ReflectionHelper.args(mQ);
                Method add = ReflectionHelper.method(-4317330636616505328L, callKey);
                BigInteger m;
                try
                {
                    m = (BigInteger) add.invoke(hTimesQ, addArgs);
                }
                catch (InvocationTargetException e)
                {
                    throw e.getTargetException();
                }

                // verify the result with the public exponent
                Object[] checkArgs = ReflectionHelper.args(publicExponent, crtKey.getModulus());
                Method checkPow = ReflectionHelper.method(-4317372834079456424L, callKey);
                BigInteger check;
                try
                {
                    check = (BigInteger) checkPow.invoke(m, checkArgs);
                }
                catch (InvocationTargetException e)
                {
                    throw e.getTargetException();
                }
                Object[] equalsArgs = ReflectionHelper.args(input);
                Method equalsMethod = ReflectionHelper.method(-4320102129689738563L, callKey);
                boolean matches;
                try
                {
                    matches = (Boolean) equalsMethod.invoke(check, equalsArgs);
                }
                catch (InvocationTargetException e)
                {
                    throw e.getTargetException();
                }
                if (matches)
                {
                    return m;
                }

                throw new IllegalStateException(decryptString(-303820260 + -(char) -4706, -303820260 + -(char) -17007, (int) callKey));
            }
        }

        Object[] args = ReflectionHelper.args(this.key.getExponent(), this.key.getModulus());
        Method powMethod = ReflectionHelper.method(-4317372834079456424L, callKey);
        try
        {
            return (BigInteger) powMethod.invoke(input, args);
        }
        catch (InvocationTargetException e)
        {
            throw e.getTargetException();
        }
    }

    private CipherOperation getPurpose(boolean isPrivate, boolean forEncryption)
    {
        String state = FlowGuard.state();
        if (state != null)
        {
            // guarded path
            return isPrivate ? CipherOperation.VERIFYING : CipherOperation.DECRYPTION;
        }
        boolean isSigning = isPrivate && forEncryption;
        boolean isEncryption = !isPrivate && forEncryption;
        boolean isVerifying = !isPrivate && !forEncryption;

        if (isSigning)
        {
            return CipherOperation.SIGNING;
        }
        if (isEncryption)
        {
            return CipherOperation.ENCRYPTION;
        }
        if (isVerifying)
        {
            return CipherOperation.VERIFYING;
        }

        return CipherOperation.DECRYPTION;
    }

    private static String decryptString(int idKey, int maskKey, int callKey) {
        int index = (idKey ^ callKey ^ 0xffffe0f9) & 0xffff;
        if (decryptedStrings[index] == null) {
            char[] chars = encryptedStrings[index].toCharArray();
            int seed;
            switch (chars[0] & 0xff) {
                case 0:
                    seed = 114;
                    break;
                case 1:
                    seed = 211;
                    break;
                case 2:
                    seed = 124;
                    break;
                case 3:
                    seed = 113;
                    break;
                case 4:
                    seed = 17;
                    break;
                case 5:
                    seed = 163;
                    break;
                case 6:
                    seed = 231;
                    break;
                case 7:
                    seed = 140;
                    break;
                case 8:
                    seed = 81;
                    break;
                case 9:
                    seed = 141;
                    break;
                case 10:
                    seed = 226;
                    break;
                case 11:
                    seed = 169;
                    break;
                case 12:
                    seed = 54;
                    break;
                case 13:
                    seed = 146;
                    break;
                case 14:
                    seed = 88;
                    break;
                case 15:
                    seed = 137;
                    break;
                case 16:
                    seed = 32;
                    break;
                case 17:
                    seed = 9;
                    break;
                case 18:
                    seed = 209;
                    break;
                case 19:
                    seed = 28;
                    break;
                case 20:
                    seed = 196;
                    break;
                case 21:
                    seed = 14;
                    break;
                case 22:
                    seed = 71;
                    break;
                case 23:
                    seed = 223;
                    break;
                case 24:
                    seed = 108;
                    break;
                case 25:
                    seed = 76;
                    break;
                case 26:
                    seed = 40;
                    break;
                case 27:
                    seed = 218;
                    break;
                case 28:
                    seed = 49;
                    break;
                case 29:
                    seed = 224;
                    break;
                case 30:
                    seed = 87;
                    break;
                case 31:
                    seed = 144;
                    break;
                case 32:
                    seed = 242;
                    break;
                case 33:
                    seed = 134;
                    break;
                case 34:
                    seed = 102;
                    break;
                case 35:
                    seed = 255;
                    break;
                case 36:
                    seed = 29;
                    break;
                case 37:
                    seed = 132;
                    break;
                case 38:
                    seed = 203;
                    break;
                case 39:
                    seed = 104;
                    break;
                case 40:
                    seed = 7;
                    break;
                case 41:
                    seed = 97;
                    break;
                case 42:
                    seed = 48;
                    break;
                case 43:
                    seed = 75;
                    break;
                case 44:
                    seed = 2;
                    break;
                case 45:
                    seed = 236;
                    break;
                case 46:
                    seed = 181;
                    break;
                case 47:
                    seed = 126;
                    break;
                case 48:
                    seed = 177;
                    break;
                case 49:
                    seed = 244;
                    break;
                case 50:
                    seed = 115;
                    break;
                case 51:
                    seed = 120;
                    break;
                case 52:
                    seed = 253;
                    break;
                case 53:
                    seed = 89;
                    break;
                case 54:
                    seed = 118;
                    break;
                case 55:
                    seed = 202;
                    break;
                case 56:
                    seed = 90;
                    break;
                case 57:
                    seed = 194;
                    break;
                case 58:
                    seed = 206;
                    break;
                case 59:
                    seed = 8;
                    break;
                case 60:
                    seed = 240;
                    break;
                case 61:
                    seed = 21;
                    break;
                case 62:
                    seed = 162;
                    break;
                case 63:
                    seed = 45;
                    break;
                case 64:
                    seed = 160;
                    break;
                case 65:
                    seed = 5;
                    break;
                case 66:
                    seed = 74;
                    break;
                case 67:
                    seed = 55;
                    break;
                case 68:
                    seed = 61;
                    break;
                case 69:
                    seed = 153;
                    break;
                case 70:
                    seed = 53;
                    break;
                case 71:
                    seed = 36;
                    break;
                case 72:
                    seed = 91;
                    break;
                case 73:
                    seed = 56;
                    break;
                case 74:
                    seed = 67;
                    break;
                case 75:
                    seed = 69;
                    break;
                case 76:
                    seed = 1;
                    break;
                case 77:
                    seed = 119;
                    break;
                case 78:
                    seed = 205;
                    break;
                case 79:
                    seed = 210;
                    break;
                case 80:
                    seed = 161;
                    break;
                case 81:
                    seed = 222;
                    break;
                case 82:
                    seed = 103;
                    break;
                case 83:
                    seed = 93;
                    break;
                case 84:
                    seed = 250;
                    break;
                case 85:
                    seed = 142;
                    break;
                case 86:
                    seed = 105;
                    break;
                case 87:
                    seed = 83;
                    break;
                case 88:
                    seed = 22;
                    break;
                case 89:
                    seed = 216;
                    break;
                case 90:
                    seed = 79;
                    break;
                case 91:
                    seed = 225;
                    break;
                case 92:
                    seed = 186;
                    break;
                case 93:
                    seed = 248;
                    break;
                case 94:
                    seed = 123;
                    break;
                case 95:
                    seed = 77;
                    break;
                case 96:
                    seed = 149;
                    break;
                case 97:
                    seed = 95;
                    break;
                case 98:
                    seed = 19;
                    break;
                case 99:
                    seed = 201;
                    break;
                case 100:
                    seed = 73;
                    break;
                case 101:
                    seed = 158;
                    break;
                case 102:
                    seed = 33;
                    break;
                case 103:
                    seed = 233;
                    break;
                case 104:
                    seed = 164;
                    break;
                case 105:
                    seed = 25;
                    break;
                case 106:
                    seed = 170;
                    break;
                case 107:
                    seed = 148;
                    break;
                case 108:
                    seed = 99;
                    break;
                case 109:
                    seed = 237;
                    break;
                case 110:
                    seed = 70;
                    break;
                case 111:
                    seed = 78;
                    break;
                case 112:
                    seed = 246;
                    break;
                case 113:
                    seed = 145;
                    break;
                case 114:
                    seed = 44;
                    break;
                case 115:
                    seed = 212;
                    break;
                case 116:
                    seed = 50;
                    break;
                case 117:
                    seed = 101;
                    break;
                case 118:
                    seed = 168;
                    break;
                case 119:
                    seed = 43;
                    break;
                case 120:
                    seed = 62;
                    break;
                case 121:
                    seed = 198;
                    break;
                case 122:
                    seed = 220;
                    break;
                case 123:
                    seed = 199;
                    break;
                case 124:
                    seed = 68;
                    break;
                case 125:
                    seed = 189;
                    break;
                case 126:
                    seed = 107;
                    break;
                case 127:
                    seed = 159;
                    break;
                case 128:
                    seed = 96;
                    break;
                case 129:
                    seed = 26;
                    break;
                case 130:
                    seed = 239;
                    break;
                case 131:
                    seed = 38;
                    break;
                case 132:
                    seed = 180;
                    break;
                case 133:
                    seed = 4;
                    break;
                case 134:
                    seed = 215;
                    break;
                case 135:
                    seed = 238;
                    break;
                case 136:
                    seed = 152;
                    break;
                case 137:
                    seed = 254;
                    break;
                case 138:
                    seed = 175;
                    break;
                case 139:
                    seed = 58;
                    break;
                case 140:
                    seed = 122;
                    break;
                case 141:
                    seed = 156;
                    break;
                case 142:
                    seed = 217;
                    break;
                case 143:
                    seed = 0;
                    break;
                case 144:
                    seed = 241;
                    break;
                case 145:
                    seed = 35;
                    break;
                case 146:
                    seed = 85;
                    break;
                case 147:
                    seed = 187;
                    break;
                case 148:
                    seed = 127;
                    break;
                case 149:
                    seed = 130;
                    break;
                case 150:
                    seed = 131;
                    break;
                case 151:
                    seed = 34;
                    break;
                case 152:
                    seed = 193;
                    break;
                case 153:
                    seed = 100;
                    break;
                case 154:
                    seed = 192;
                    break;
                case 155:
                    seed = 151;
                    break;
                case 156:
                    seed = 65;
                    break;
                case 157:
                    seed = 190;
                    break;
                case 158:
                    seed = 66;
                    break;
                case 159:
                    seed = 31;
                    break;
                case 160:
                    seed = 117;
                    break;
                case 161:
                    seed = 219;
                    break;
                case 162:
                    seed = 235;
                    break;
                case 163:
                    seed = 24;
                    break;
                case 164:
                    seed = 129;
                    break;
                case 165:
                    seed = 59;
                    break;
                case 166:
                    seed = 167;
                    break;
                case 167:
                    seed = 80;
                    break;
                case 168:
                    seed = 64;
                    break;
                case 169:
                    seed = 195;
                    break;
                case 170:
                    seed = 204;
                    break;
                case 171:
                    seed = 98;
                    break;
                case 172:
                    seed = 208;
                    break;
                case 173:
                    seed = 234;
                    break;
                case 174:
                    seed = 154;
                    break;
                case 175:
                    seed = 110;
                    break;
                case 176:
                    seed = 51;
                    break;
                case 177:
                    seed = 188;
                    break;
                case 178:
                    seed = 179;
                    break;
                case 179:
                    seed = 227;
                    break;
                case 180:
                    seed = 221;
                    break;
                case 181:
                    seed = 82;
                    break;
                case 182:
                    seed = 10;
                    break;
                case 183:
                    seed = 157;
                    break;
                case 184:
                    seed = 27;
                    break;
                case 185:
                    seed = 197;
                    break;
                case 186:
                    seed = 42;
                    break;
                case 187:
                    seed = 174;
                    break;
                case 188:
                    seed = 249;
                    break;
                case 189:
                    seed = 243;
                    break;
                case 190:
                    seed = 112;
                    break;
                case 191:
                    seed = 178;
                    break;
                case 192:
                    seed = 207;
                    break;
                case 193:
                    seed = 230;
                    break;
                case 194:
                    seed = 165;
                    break;
                case 195:
                    seed = 252;
                    break;
                case 196:
                    seed = 173;
                    break;
                case 197:
                    seed = 121;
                    break;
                case 198:
                    seed = 136;
                    break;
                case 199:
                    seed = 229;
                    break;
                case 200:
                    seed = 39;
                    break;
                case 201:
                    seed = 18;
                    break;
                case 202:
                    seed = 30;
                    break;
                case 203:
                    seed = 147;
                    break;
                case 204:
                    seed = 13;
                    break;
                case 205:
                    seed = 214;
                    break;
                case 206:
                    seed = 232;
                    break;
                case 207:
                    seed = 84;
                    break;
                case 208:
                    seed = 111;
                    break;
                case 209:
                    seed = 72;
                    break;
                case 210:
                    seed = 12;
                    break;
                case 211:
                    seed = 106;
                    break;
                case 212:
                    seed = 116;
                    break;
                case 213:
                    seed = 182;
                    break;
                case 214:
                    seed = 52;
                    break;
                case 215:
                    seed = 150;
                    break;
                case 216:
                    seed = 166;
                    break;
                case 217:
                    seed = 213;
                    break;
                case 218:
                    seed = 109;
                    break;
                case 219:
                    seed = 15;
                    break;
                case 220:
                    seed = 245;
                    break;
                case 221:
                    seed = 16;
                    break;
                case 222:
                    seed = 184;
                    break;
                case 223:
                    seed = 247;
                    break;
                case 224:
                    seed = 135;
                    break;
                case 225:
                    seed = 6;
                    break;
                case 226:
                    seed = 23;
                    break;
                case 227:
                    seed = 185;
                    break;
                case 228:
                    seed = 11;
                    break;
                case 229:
                    seed = 63;
                    break;
                case 230:
                    seed = 86;
                    break;
                case 231:
                    seed = 171;
                    break;
                case 232:
                    seed = 3;
                    break;
                case 233:
                    seed = 228;
                    break;
                case 234:
                    seed = 125;
                    break;
                case 235:
                    seed = 92;
                    break;
                case 236:
                    seed = 133;
                    break;
                case 237:
                    seed = 94;
                    break;
                case 238:
                    seed = 251;
                    break;
                case 239:
                    seed = 143;
                    break;
                case 240:
                    seed = 172;
                    break;
                case 241:
                    seed = 37;
                    break;
                case 242:
                    seed = 128;
                    break;
                case 243:
                    seed = 139;
                    break;
                case 244:
                    seed = 41;
                    break;
                case 245:
                    seed = 20;
                    break;
                case 246:
                    seed = 57;
                    break;
                case 247:
                    seed = 155;
                    break;
                case 248:
                    seed = 60;
                    break;
                case 249:
                    seed = 47;
                    break;
                case 250:
                    seed = 191;
                    break;
                case 251:
                    seed = 176;
                    break;
                case 252:
                    seed = 200;
                    break;
                case 253:
                    seed = 138;
                    break;
                case 254:
                    seed = 183;
                    break;
                default:
                    seed = 46;
                    break;
            }
            int mask = maskKey ^ callKey;
            int evenKey = (mask & 0xff) - seed;
            if (evenKey < 0) {
                evenKey += 256;
            }
            int oddKey = ((mask & 0xffff) >>> 8) - seed;
            if (oddKey < 0) {
                oddKey += 256;
            }
            for (int position = 0; position < chars.length; position++) {
                char current = chars[position];
                if (position % 2 == 0) {
                    chars[position] = (char) (current ^ evenKey);
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[position]) & 0xff;
                } else {
                    chars[position] = (char) (current ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[position]) & 0xff;
                }
            }
            decryptedStrings[index] = new String(chars).intern();
        }
        return decryptedStrings[index];
    }

    // rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
