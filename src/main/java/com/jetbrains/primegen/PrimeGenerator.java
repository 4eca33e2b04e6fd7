/*
 * Decides a PrimeResult for a BigInteger start through input checks, early exits and up to
 * candidateCount randomized rounds. Every arithmetic value comes from methods called and static
 * fields read through ReflectionBridge, each found by a numeric key together with blockSize.
 * generatePrime validates its inputs, derives adjusted, upperBound, shiftCount and exponent from
 * start, then draws one value per round with the caller's SecureRandom and tests it by repeated
 * reflective calls. On the path taken with a positive blockSize and a non-null flags array, a
 * failing round returns a result at once, and passing every round returns the no-argument result
 * also used for a start whose resolved int is 2. Messages come from decryptString, which lazily
 * decodes a four-slot table that the static initializer fills while it also sets ONE, TWO and
 * THREE.
 */
package com.jetbrains.primegen;

import com.intellij.ide.agreement.AgreementService;
import com.jetbrains.codeWithMe.model.ReflectionBridge;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigInteger;
import java.security.SecureRandom;

/**
 * Declared abstract and holding only static members, so callers use it through its static methods
 * alone.
 */
public abstract class PrimeGenerator {
    /**
     * Assigned exactly once in the static initializer, from the static method resolved under the
     * initializer's key with the argument 1L; TWO and THREE come from the same resolved method
     * with 2L and 3L.
     */
    private static final BigInteger ONE;
    private static final BigInteger TWO;
    private static final BigInteger THREE;

    // Checks the candidate and runs the witness rounds; every arithmetic step is dispatched reflectively.
    public static PrimeResult generatePrime(BigInteger start, long blockSize, SecureRandom random, int candidateCount) throws Throwable {
        // Both keys are blockSize mixed by XOR with fixed constants, so they change whenever
        // blockSize does. validationKey goes only to the validation call and randomKey only to
        // each witness draw.
        long validationKey = blockSize ^ 0x4bd2dd12851cL;
        long randomKey = blockSize ^ 0x66e414539747L;
        // The flags array is only ever tested for null here. A non-null array keeps every branch
        // on the main path, while a null one sends control through the alternate exits of the
        // labeled blocks.
        int[] flags = PrimeResult.controlFlags();

        try {
            // Passes start, a decoded label and validationKey to the first resolved method. The
            // label's index argument is (int) blockSize, so the slot decryptString reads depends
            // on blockSize as well as on the two constants.
            Object[] validateArgs = ReflectionBridge.args(start, decryptString(-1872466020 + -(char) -9057, -1872466020 + -(char) -20364, (int) blockSize), validationKey);
            Method validateMethod = ReflectionBridge.findMethod(4049653107070592252L, blockSize);
            try {
                validateMethod.invoke(null, validateArgs);
            } catch (InvocationTargetException e) {
                // Method.invoke wraps whatever the target throws in InvocationTargetException.
                // Rethrowing getTargetException hands callers the original exception, so an
                // IllegalArgumentException raised during validation still reaches the catch below.
                throw e.getTargetException();
            }
            // A null random is rejected before any round starts, because every witness draw passes
            // it on to the resolved method.
            if (random == null) {
                throw new IllegalArgumentException(decryptString(-1872466020 + -(char) -9056, 1872466020 + (char) -6080, (int) blockSize));
            }
        } catch (IllegalArgumentException caught) {
            // wrapIllegalArgument returns its argument, so this rethrows the very same exception
            // object with the stack trace it had when it was created.
            throw wrapIllegalArgument(caught);
        }

        // Holds start on every exit from candidateChecked, whether by the early break or by
        // reaching the block's end, so candidate below always equals start.
        Object value;
        // candidateChecked, parityChecked, sizeCompared and countValid are nested blocks left by
        // labeled breaks. Each break jumps to the code right after the named block, which is how
        // the early checks skip forward.
        candidateChecked:
        {
            int check;
            parityChecked:
            {
                int threshold;
                sizeCompared:
                {
                    countValid:
                    {
                        IllegalArgumentException failure;
                        try {
                            // check starts as candidateCount and threshold as 1. When blockSize is
                            // not positive or flags is null, the block is left at once, and the
                            // equality test further down then compares candidateCount itself
                            // against 1.
                            check = candidateCount;
                            threshold = 1;
                            if (blockSize <= 0L || flags == null) {
                                break sizeCompared;
                            }
                            // At least one round is required. A candidateCount of 0 or below falls
                            // through to the throw of a decoded message.
                            if (check >= threshold) {
                                break countValid;
                            }
                        } catch (IllegalArgumentException caught) {
                            // Both throws pass the same caught exception on unchanged; the inner
                            // catch only hands it to the outer throw.
                            try {
                                throw wrapIllegalArgument(caught);
                            } catch (IllegalArgumentException rethrown) {
                                failure = rethrown;
                                throw wrapIllegalArgument(failure);
                            }
                        }
                        try {
                            // Reached only when candidateCount is below 1. The exception is
                            // created, caught into failure and rethrown unchanged, so it leaves
                            // the same way as the other argument errors.
                            throw new IllegalArgumentException(decryptString(-1872466020 + -(char) -9059, -1872466020 - 32632, (int) blockSize));
                        } catch (IllegalArgumentException caught) {
                            failure = caught;
                        }
                        throw wrapIllegalArgument(failure);
                    }
                    try {
                        // Replaces check with the int that the method resolved here returns for
                        // start, then raises threshold to 2. With a null flags array the parity
                        // step is skipped and this int goes straight to the zero test further
                        // down.
                        Object[] sizeArgs = ReflectionBridge.noArgs();
                        Method sizeMethod = ReflectionBridge.findMethod(4592042362349770304L, blockSize);
                        try {
                            check = (Integer) sizeMethod.invoke(start, sizeArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        if (flags == null) {
                            break parityChecked;
                        }
                        threshold = 2;
                    } catch (IllegalArgumentException caught) {
                        throw wrapIllegalArgument(caught);
                    }
                }
                try {
                    // When the int read from start equals 2, the call ends with the no-argument
                    // result resolved from this key and no rounds run. For example, a start whose
                    // resolved int is 2 returns here, while one whose int is 5 goes on. On the
                    // early-exit path check and threshold are still candidateCount and 1, so a
                    // single requested round triggers this return instead.
                    if (check == threshold) {
                        Object[] smallArgs = ReflectionBridge.noArgs();
                        Method smallMethod = ReflectionBridge.findMethod(4049592349892882838L, blockSize);
                        try {
                            return (PrimeResult) smallMethod.invoke(null, smallArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    }
                } catch (IllegalArgumentException caught) {
                    throw wrapIllegalArgument(caught);
                }
                try {
                    // value starts as start. With a non-negative blockSize and non-null flags it
                    // is replaced by the Boolean that the method resolved here returns for start
                    // with the argument 0.
                    value = start;
                    InvocationTargetException invokeFailure;
                    if (blockSize >= 0L) {
                        if (flags == null) {
                            break candidateChecked;
                        }
                        Object[] parityArgs = ReflectionBridge.args(0);
                        Method parityMethod = ReflectionBridge.findMethod(4592537782324640868L, blockSize);
                        Object target = value;
                        try {
                            value = parityMethod.invoke(target, parityArgs);
                        } catch (InvocationTargetException caught) {
                            invokeFailure = caught;
                            throw invokeFailure.getTargetException();
                        }
                    }
                    try {
                        // The constant-false throw only lets the catch of the checked
                        // InvocationTargetException compile; that catch is never entered at
                        // runtime. The same construction appears wherever a cast sits between such
                        // try and catch pairs.
                        if (false) {
                            throw (InvocationTargetException) null;
                        }
                        // The Boolean becomes 1 or 0 in check. Leaving parityChecked sends a 0 to
                        // the immediate return just below.
                        check = ((Boolean) value).booleanValue() ? 1 : 0;
                        break parityChecked;
                    } catch (InvocationTargetException caught) {
                        invokeFailure = caught;
                    }
                    throw invokeFailure.getTargetException();
                } catch (IllegalArgumentException caught) {
                    throw wrapIllegalArgument(caught);
                }
            }
            try {
                // A check of 0 ends the call with the result built by the method resolved from
                // this key. Its argument is the value of the static field resolved from the key
                // 4049816981056586991, called the second field in these comments. The same method
                // key later builds results from computed values.
                if (check == 0) {
                    Object[] evenArgs = ReflectionBridge.args(ReflectionBridge.findField(4049816981056586991L, blockSize).get(null));
                    Method evenMethod = ReflectionBridge.findMethod(4049786320222622099L, blockSize);
                    try {
                        return (PrimeResult) evenMethod.invoke(null, evenArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
            } catch (IllegalArgumentException caught) {
                throw wrapIllegalArgument(caught);
            }
            // Reached when check is nonzero; resets value to start, overwriting the Boolean stored
            // above.
            value = start;
        }
        // candidate is start on both paths into this point. It is the extra argument of the
        // reduce, power and step calls below, so every round works against the same value.
        Object candidate = value;
        // adjusted is the result of calling the method resolved from this key on start, with the
        // value of the field keyed 4049405855745611092, called the first field in these comments.
        // Comparisons with the first field and with adjusted decide each round.
        Object[] adjustArgs = ReflectionBridge.args(ReflectionBridge.findField(4049405855745611092L, blockSize).get(null));
        Method adjustMethod = ReflectionBridge.findMethod(4098744725946359344L, blockSize);
        BigInteger adjustedResult;
        try {
            adjustedResult = (BigInteger) adjustMethod.invoke(start, adjustArgs);
        } catch (InvocationTargetException e) {
            throw e.getTargetException();
        }
        BigInteger adjusted = adjustedResult;
        // upperBound comes from the same method key applied to start, but with the second field's
        // value. It is only passed to the witness draw.
        Object[] boundArgs = ReflectionBridge.args(ReflectionBridge.findField(4049816981056586991L, blockSize).get(null));
        Method boundMethod = ReflectionBridge.findMethod(4098744725946359344L, blockSize);
        BigInteger boundResult;
        try {
            boundResult = (BigInteger) boundMethod.invoke(start, boundArgs);
        } catch (InvocationTargetException e) {
            throw e.getTargetException();
        }
        BigInteger upperBound = boundResult;
        Object[] shiftArgs = ReflectionBridge.noArgs();
        Method shiftMethod = ReflectionBridge.findMethod(4049346581983546163L, blockSize);
        int shiftResult;
        try {
            // shiftCount is the int the method resolved here returns for adjusted. It bounds the
            // number of further step calls in each round.
            shiftResult = (Integer) shiftMethod.invoke(adjusted, shiftArgs);
        } catch (InvocationTargetException e) {
            throw e.getTargetException();
        }
        int shiftCount = shiftResult;
        Object[] exponentArgs = ReflectionBridge.args(shiftCount);
        Method exponentMethod = ReflectionBridge.findMethod(4592057325185685651L, blockSize);
        BigInteger exponent;
        int round;
        try {
            // exponent is the result of the resolved method on adjusted with shiftCount. round
            // starts at 0 and is incremented only when a round leaves through the probablePrime
            // exit.
            exponent = (BigInteger) exponentMethod.invoke(adjusted, exponentArgs);
            round = 0;
        } catch (InvocationTargetException e) {
            throw e.getTargetException();
        }
        // roundFailure is assigned where a witness draw throws, or in a catch that cannot run, and
        // its cause is thrown after the loops end.
        InvocationTargetException roundFailure;
        // rounds labels the outer loop, so continue rounds from deep inside the nested blocks
        // starts the next round directly.
        rounds:
        while (true) {
            Object witness = null;
            int finished;
            // While round is below candidateCount a new witness is drawn. Once it reaches
            // candidateCount, finished is set and the inner loop returns the final result. For
            // candidateCount 3, rounds 0, 1 and 2 draw witnesses and the fourth pass returns.
            if (round < candidateCount) {
                // The draw receives the second field's value, upperBound, randomKey and the
                // caller's SecureRandom. A failure inside it is kept in roundFailure and ends the
                // outer loop, instead of being unwrapped here.
                Object[] witnessArgs = ReflectionBridge.args(ReflectionBridge.findField(4049816981056586991L, blockSize).get(null), upperBound, randomKey, random);
                Method witnessMethod = ReflectionBridge.findMethod(4098393292155639943L, blockSize);
                try {
                    witness = witnessMethod.invoke(null, witnessArgs);
                } catch (InvocationTargetException caught) {
                    roundFailure = caught;
                    break;
                }
                finished = 0;
            } else {
                finished = 1;
            }
            // The inner loop handles one witness. It either returns, continues rounds, breaks out
            // after a failure, or, once finished is set, returns the result for all rounds having
            // passed.
            while (true) {
                // After all rounds pass, this returns the result of the same no-argument method
                // key as the shortcut for a start whose int is 2. A negative blockSize instead
                // clears finished and repeats the loop with this object held in witness.
                if (finished != 0) {
                    Object[] resultArgs = ReflectionBridge.noArgs();
                    Method resultMethod = ReflectionBridge.findMethod(4049592349892882838L, blockSize);
                    try {
                        witness = (PrimeResult) resultMethod.invoke(null, resultArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    if (blockSize >= 0L) {
                        return (PrimeResult) witness;
                    }
                    finished = 0;
                    continue;
                }
                BigInteger witnessValue;
                try {
                    if (false) {
                        throw (InvocationTargetException) null;
                    }
                    witnessValue = (BigInteger) witness;
                } catch (InvocationTargetException caught) {
                    roundFailure = caught;
                    break;
                }
                BigInteger witnessBase = witnessValue;
                // reduced is the witness combined with candidate through this method key. The same
                // key is applied again to the decremented value when a round's outcome is derived.
                Object[] reduceArgs = ReflectionBridge.args(candidate);
                Method reduceMethod = ReflectionBridge.findMethod(4049523406855810924L, blockSize);
                BigInteger reduced;
                try {
                    reduced = (BigInteger) reduceMethod.invoke(witnessBase, reduceArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                BigInteger power;
                // powerComputed, powerReady and belowLimit choose which base and exponent reach
                // the power call, or skip that call entirely.
                powerComputed:
                {
                    BigInteger powerExponent;
                    powerReady:
                    {
                        belowLimit:
                        {
                            IllegalArgumentException powerFailure;
                            try {
                                // power defaults to reduced. A negative blockSize keeps that value
                                // unchanged as the round's starting value, with no power call.
                                power = reduced;
                                if (blockSize < 0L) {
                                    break powerComputed;
                                }
                                // With flags null, the power call uses reduced as base and the
                                // first field's value as exponent. Otherwise reduced is first
                                // compared with the first field's value.
                                powerExponent = (BigInteger) ReflectionBridge.findField(4049405855745611092L, blockSize).get(null);
                                if (flags == null) {
                                    break powerReady;
                                }
                                Object[] compareArgs = ReflectionBridge.args(powerExponent);
                                Method compareMethod = ReflectionBridge.findMethod(4592314057908262908L, blockSize);
                                BigInteger compareTarget = power;
                                int comparison;
                                try {
                                    comparison = (Integer) compareMethod.invoke(compareTarget, compareArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                                // A comparison of 0 or below continues the round. A positive
                                // comparison ends the whole call at once with a result built from
                                // reduced.
                                if (comparison <= 0) {
                                    break belowLimit;
                                }
                            } catch (IllegalArgumentException caught) {
                                try {
                                    throw wrapIllegalArgument(caught);
                                } catch (IllegalArgumentException rethrown) {
                                    powerFailure = rethrown;
                                    throw wrapIllegalArgument(powerFailure);
                                }
                            }
                            try {
                                // Uses the same method key as the even-value return, so a reduced
                                // value above the first field's value yields a value-based result
                                // without running any step.
                                Object[] factorArgs = ReflectionBridge.args(reduced);
                                Method factorMethod = ReflectionBridge.findMethod(4049786320222622099L, blockSize);
                                try {
                                    return (PrimeResult) factorMethod.invoke(null, factorArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                            } catch (IllegalArgumentException caught) {
                                powerFailure = caught;
                            }
                            throw wrapIllegalArgument(powerFailure);
                        }
                        // On the main path the power call works on the unreduced witness and on
                        // exponent, the value derived from adjusted and shiftCount.
                        power = witnessBase;
                        powerExponent = exponent;
                    }
                    // Both paths into this point meet here. The method resolved from this key is
                    // applied to power with powerExponent and candidate, giving current, the
                    // round's starting value.
                    Object[] powerArgs = ReflectionBridge.args(powerExponent, candidate);
                    Method powerMethod = ReflectionBridge.findMethod(4592147444521715551L, blockSize);
                    BigInteger powerBase = power;
                    try {
                        power = (BigInteger) powerMethod.invoke(powerBase, powerArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                BigInteger current = power;
                int[] roundFlags;
                // roundDone, flagsMissing, probablePrime and failed mark the round's exits.
                // Leaving probablePrime counts the round as passed, failed rethrows a captured
                // IllegalArgumentException, and flagsMissing and roundDone skip the count.
                roundDone:
                {
                    flagsMissing:
                    {
                        probablePrime:
                        {
                            IllegalArgumentException primeFailure;
                            IllegalArgumentException primeRethrown;
                            failed:
                            {
                                try {
                                    // A non-positive blockSize skips every test and leaves round
                                    // unchanged, so a non-null flags array simply draws again for
                                    // the same round number. A null array leaves through
                                    // flagsMissing, which sets finished and returns the final
                                    // result.
                                    roundFlags = flags;
                                    if (blockSize <= 0L) {
                                        break roundDone;
                                    }
                                    if (roundFlags == null) {
                                        break flagsMissing;
                                    }
                                    // The first test asks the Boolean method resolved from this
                                    // key whether current matches the first field's value. A match
                                    // passes the round at once.
                                    BigInteger firstTarget = current;
                                    Object[] firstArgs = ReflectionBridge.args(ReflectionBridge.findField(4049405855745611092L, blockSize).get(null));
                                    Method firstMethod = ReflectionBridge.findMethod(4591648532872869627L, blockSize);
                                    boolean firstMatch;
                                    try {
                                        firstMatch = (Boolean) firstMethod.invoke(firstTarget, firstArgs);
                                    } catch (InvocationTargetException e) {
                                        throw e.getTargetException();
                                    }
                                    if (firstMatch) {
                                        break probablePrime;
                                    }
                                } catch (IllegalArgumentException caught) {
                                    try {
                                        throw wrapIllegalArgument(caught);
                                    } catch (IllegalArgumentException rethrown) {
                                        primeFailure = rethrown;
                                        // A captured IllegalArgumentException leaves through
                                        // failed, where it is rethrown after the labeled blocks
                                        // close.
                                        break failed;
                                    }
                                }
                                int matched;
                                matchChecked:
                                {
                                    try {
                                        try {
                                            // Otherwise current is tested against adjusted with
                                            // the same Boolean method. A match with a positive
                                            // blockSize also passes the round.
                                            BigInteger matchTarget = current;
                                            Object[] matchArgs = ReflectionBridge.args(adjusted);
                                            Method matchMethod = ReflectionBridge.findMethod(4591648532872869627L, blockSize);
                                            try {
                                                matched = ((Boolean) matchMethod.invoke(matchTarget, matchArgs)).booleanValue()
                                                        ? 1 : 0;
                                            } catch (InvocationTargetException e) {
                                                throw e.getTargetException();
                                            }
                                            if (flags == null) {
                                                break matchChecked;
                                            }
                                        } catch (IllegalArgumentException caught) {
                                            primeFailure = caught;
                                            break failed;
                                        }
                                        if (matched != 0 && blockSize > 0L) {
                                            break probablePrime;
                                        }
                                    } catch (IllegalArgumentException caught) {
                                        primeRethrown = caught;
                                        throw wrapIllegalArgument(primeRethrown);
                                    }
                                    // Reached when neither test passed, so matched is 0 here.
                                    // found starts from it and later records whether any stepped
                                    // value matched adjusted.
                                    matched = 0;
                                }
                                int found = matched;
                                // previous tracks the value before the most recent step, and step
                                // counts the steps already made, starting at 1 because current
                                // already holds the powered value.
                                BigInteger previous = current;
                                int step = 1;
                                while (true) {
                                    int stop;
                                    // Another step is taken only while step is below shiftCount.
                                    // For shiftCount 4 that allows the steps numbered 1, 2 and 3,
                                    // after which stop is set and the round's final decision is
                                    // made.
                                    if (step < shiftCount) {
                                        BigInteger squareBase = current;
                                        // Each step applies the power method key to current, with
                                        // the second field's value and candidate as arguments, and
                                        // the result replaces current.
                                        Object[] squareArgs = ReflectionBridge.args(ReflectionBridge.findField(4049816981056586991L, blockSize).get(null), candidate);
                                        Method squareMethod = ReflectionBridge.findMethod(4592147444521715551L, blockSize);
                                        try {
                                            current = (BigInteger) squareMethod.invoke(squareBase, squareArgs);
                                        } catch (InvocationTargetException e) {
                                            throw e.getTargetException();
                                        }
                                        stop = 0;
                                    } else {
                                        stop = 1;
                                    }
                                    // The innermost loop reruns with the same current whenever
                                    // stop changes, so switching to the stop handling makes no
                                    // further step call.
                                    while (true) {
                                        IllegalArgumentException loopFailure;
                                        IllegalArgumentException loopRethrown;
                                        loopFailed:
                                        {
                                            int matches;
                                            int[] stepFlags;
                                            stepChecked:
                                            {
                                                flagsAbsent:
                                                {
                                                    // With stop at 0, the new current is compared with
                                                    // adjusted. A match sets found and switches to the
                                                    // stop path; otherwise current is next compared with
                                                    // the first field's value.
                                                    if (stop == 0) {
                                                        stepAdvanced:
                                                        {
                                                            BigInteger nextPrevious;
                                                            previousSet:
                                                            {
                                                                matchKnown:
                                                                {
                                                                    IllegalArgumentException stepFailure;
                                                                    try {
                                                                        BigInteger stepTarget = current;
                                                                        Object[] stepArgs = ReflectionBridge.args(adjusted);
                                                                        Method stepMethod = ReflectionBridge.findMethod(4591648532872869627L, blockSize);
                                                                        try {
                                                                            matches = ((Boolean) stepMethod.invoke(stepTarget,
                                                                                    stepArgs)).booleanValue() ? 1 : 0;
                                                                        } catch (InvocationTargetException e) {
                                                                            throw e.getTargetException();
                                                                        }
                                                                        stepFlags = flags;
                                                                        // These exits skip the match handling. A negative
                                                                        // blockSize goes straight to the final checks with
                                                                        // this comparison as matches, and a null flags array
                                                                        // goes to the found-based path.
                                                                        if (blockSize < 0L) {
                                                                            break stepChecked;
                                                                        }
                                                                        if (stepFlags == null) {
                                                                            break flagsAbsent;
                                                                        }
                                                                        if (flags == null) {
                                                                            break matchKnown;
                                                                        }
                                                                    } catch (IllegalArgumentException caught) {
                                                                        try {
                                                                            throw wrapIllegalArgument(caught);
                                                                        } catch (IllegalArgumentException rethrown) {
                                                                            stepFailure = rethrown;
                                                                            throw wrapIllegalArgument(stepFailure);
                                                                        }
                                                                    }
                                                                    noMatch:
                                                                    {
                                                                        try {
                                                                            if (matches == 0) {
                                                                                break noMatch;
                                                                            }
                                                                        } catch (IllegalArgumentException caught) {
                                                                            stepFailure = caught;
                                                                            throw wrapIllegalArgument(stepFailure);
                                                                        }
                                                                        // found records that some stepped value matched
                                                                        // adjusted; on the stop path that alone passes the
                                                                        // round without further tests.
                                                                        found = 1;
                                                                        try {
                                                                            if (blockSize > 0L) {
                                                                                if (flags != null) {
                                                                                    stop = 1;
                                                                                    // continue restarts the innermost loop rather than
                                                                                    // the step loop, so the same current is handled as a
                                                                                    // stop without another step.
                                                                                    continue;
                                                                                }
                                                                                AgreementService.process(new AgreementService[4]);
                                                                            }
                                                                        } catch (IllegalArgumentException caught) {
                                                                            throw wrapIllegalArgument(caught);
                                                                        }
                                                                    }
                                                                    try {
                                                                        // The stepped value is compared with the first
                                                                        // field's value. A match means stepping reached it
                                                                        // without first matching adjusted, so stop is set
                                                                        // with found still 0 and the final checks decide the
                                                                        // round.
                                                                        if (blockSize > 0L) {
                                                                            nextPrevious = current;
                                                                            if (flags != null) {
                                                                                Object[] oneArgs = ReflectionBridge.args(ReflectionBridge.findField(4049405855745611092L, blockSize)
                                                                                        .get(null));
                                                                                Method oneMethod = ReflectionBridge.findMethod(4591648532872869627L, blockSize);
                                                                                BigInteger oneTarget = nextPrevious;
                                                                                try {
                                                                                    matches = ((Boolean) oneMethod.invoke(oneTarget,
                                                                                            oneArgs)).booleanValue() ? 1 : 0;
                                                                                    break matchKnown;
                                                                                } catch (InvocationTargetException e) {
                                                                                    throw e.getTargetException();
                                                                                }
                                                                            }
                                                                            break previousSet;
                                                                        }
                                                                        break stepAdvanced;
                                                                    } catch (IllegalArgumentException caught) {
                                                                        throw wrapIllegalArgument(caught);
                                                                    }
                                                                }
                                                                if (matches != 0) {
                                                                    stop = 1;
                                                                    continue;
                                                                }
                                                                // No match either way: previous takes this value,
                                                                // step advances, and the break below returns control
                                                                // to the step loop for the next step.
                                                                nextPrevious = current;
                                                            }
                                                            previous = nextPrevious;
                                                            step++;
                                                        }
                                                        // With non-null flags the innermost loop is left so
                                                        // the outer loop can take the next step; a null
                                                        // array switches to the stop path instead.
                                                        if (flags == null) {
                                                            stop = 1;
                                                            continue;
                                                        }
                                                        break;
                                                    }
                                                    // The stop path. A non-positive blockSize clears
                                                    // stop and reruns the step comparison; otherwise
                                                    // matches takes found, so a round that ever matched
                                                    // adjusted passes at the next test.
                                                    if (blockSize <= 0L) {
                                                        stop = 0;
                                                        continue;
                                                    }
                                                    matches = found;
                                                }
                                                try {
                                                    stepFlags = flags;
                                                } catch (IllegalArgumentException caught) {
                                                    loopFailure = caught;
                                                    break loopFailed;
                                                }
                                            }
                                            IllegalArgumentException checkFailure;
                                            oneChecked:
                                            {
                                                needsCheck:
                                                {
                                                    try {
                                                        // A non-positive blockSize skips these checks. A
                                                        // nonzero matches, meaning found was set, passes the
                                                        // round by leaving probablePrime.
                                                        if (blockSize <= 0L) {
                                                            break oneChecked;
                                                        }
                                                        if (stepFlags == null) {
                                                            break needsCheck;
                                                        }
                                                        if (matches != 0) {
                                                            break probablePrime;
                                                        }
                                                    } catch (IllegalArgumentException caught) {
                                                        loopFailure = caught;
                                                        break loopFailed;
                                                    }
                                                    // Otherwise current is tested once more against the
                                                    // first field's value. The result decides whether
                                                    // previous is used as it is or one more step is made
                                                    // first.
                                                    try {
                                                        BigInteger finalTarget = current;
                                                        Object[] finalArgs = ReflectionBridge.args(ReflectionBridge.findField(4049405855745611092L, blockSize).get(null));
                                                        Method finalMethod = ReflectionBridge.findMethod(4591648532872869627L, blockSize);
                                                        try {
                                                            matches = ((Boolean) finalMethod.invoke(finalTarget, finalArgs))
                                                                    .booleanValue() ? 1 : 0;
                                                        } catch (InvocationTargetException e) {
                                                            throw e.getTargetException();
                                                        }
                                                    } catch (IllegalArgumentException caught) {
                                                        loopRethrown = caught;
                                                        throw wrapIllegalArgument(loopRethrown);
                                                    }
                                                }
                                                try {
                                                    stepFlags = flags;
                                                } catch (IllegalArgumentException caught) {
                                                    checkFailure = caught;
                                                    throw wrapIllegalArgument(checkFailure);
                                                }
                                            }
                                            Object outcome;
                                            InvocationTargetException outcomeFailure;
                                            // outcomeReady, compareSkipped, lastStep and
                                            // stepMatched choose between using previous directly,
                                            // taking one more step first, and skipping the final
                                            // comparison.
                                            outcomeReady:
                                            {
                                                compareSkipped:
                                                {
                                                    lastStep:
                                                    {
                                                        stepMatched:
                                                        {
                                                            try {
                                                                // A match skips the extra step, and the outcome is
                                                                // derived from previous, the value held before
                                                                // current.
                                                                if (stepFlags == null) {
                                                                    break lastStep;
                                                                }
                                                                if (matches != 0) {
                                                                    break stepMatched;
                                                                }
                                                            } catch (IllegalArgumentException caught) {
                                                                checkFailure = caught;
                                                                throw wrapIllegalArgument(checkFailure);
                                                            }
                                                            // No match: previous becomes current and one more
                                                            // step is applied. If the stepped value still does
                                                            // not match the first field's value, previous
                                                            // becomes that stepped value instead.
                                                            previous = current;
                                                            BigInteger lastBase = current;
                                                            Object[] lastSquareArgs = ReflectionBridge.args(ReflectionBridge.findField(4049816981056586991L, blockSize).get(null),
                                                                    candidate);
                                                            Method lastSquareMethod = ReflectionBridge.findMethod(4592147444521715551L, blockSize);
                                                            BigInteger lastSquare;
                                                            try {
                                                                lastSquare = (BigInteger) lastSquareMethod.invoke(lastBase, lastSquareArgs);
                                                            } catch (InvocationTargetException e) {
                                                                throw e.getTargetException();
                                                            }
                                                            try {
                                                                Object[] lastMatchArgs = ReflectionBridge.args(ReflectionBridge.findField(4049405855745611092L, blockSize)
                                                                        .get(null));
                                                                Method lastMatchMethod = ReflectionBridge.findMethod(4591648532872869627L, blockSize);
                                                                try {
                                                                    matches = ((Boolean) lastMatchMethod.invoke(lastSquare,
                                                                            lastMatchArgs)).booleanValue() ? 1 : 0;
                                                                } catch (InvocationTargetException e) {
                                                                    throw e.getTargetException();
                                                                }
                                                                if (flags == null) {
                                                                    break lastStep;
                                                                }
                                                                if (matches == 0) {
                                                                    previous = lastSquare;
                                                                }
                                                            } catch (IllegalArgumentException caught) {
                                                                throw wrapIllegalArgument(caught);
                                                            }
                                                        }
                                                        // The outcome value comes from previous through the
                                                        // method key that produced adjusted, with the first
                                                        // field's value, and then through the reduce key
                                                        // with candidate. These are the same two calls that
                                                        // made adjusted and reduced earlier.
                                                        BigInteger factorBase = previous;
                                                        Object[] decrementArgs = ReflectionBridge.args(ReflectionBridge.findField(4049405855745611092L, blockSize).get(null));
                                                        Method decrementMethod = ReflectionBridge.findMethod(4098744725946359344L, blockSize);
                                                        Object decremented;
                                                        try {
                                                            decremented = decrementMethod.invoke(factorBase, decrementArgs);
                                                        } catch (InvocationTargetException e) {
                                                            throw e.getTargetException();
                                                        }
                                                        Object[] combineArgs = ReflectionBridge.args(candidate);
                                                        Method combineMethod = ReflectionBridge.findMethod(4049523406855810924L, blockSize);
                                                        try {
                                                            reduced = (BigInteger) combineMethod.invoke(decremented, combineArgs);
                                                        } catch (InvocationTargetException e) {
                                                            throw e.getTargetException();
                                                        }
                                                        try {
                                                            outcome = reduced;
                                                            if (blockSize <= 0L) {
                                                                break outcomeReady;
                                                            }
                                                            if (flags == null) {
                                                                break compareSkipped;
                                                            }
                                                            // matches now holds the int comparison of that value
                                                            // against the first field's value.
                                                            Object[] limitArgs = ReflectionBridge.args(ReflectionBridge.findField(4049405855745611092L, blockSize).get(null));
                                                            Method limitMethod = ReflectionBridge.findMethod(4592314057908262908L, blockSize);
                                                            Object limitTarget = outcome;
                                                            try {
                                                                matches = (Integer) limitMethod.invoke(limitTarget, limitArgs);
                                                            } catch (InvocationTargetException e) {
                                                                throw e.getTargetException();
                                                            }
                                                        } catch (IllegalArgumentException caught) {
                                                            throw wrapIllegalArgument(caught);
                                                        }
                                                    }
                                                    // A comparison of 0 or below returns the result of
                                                    // the no-argument method keyed here, a key distinct
                                                    // from the passing result's. A positive comparison
                                                    // builds the result from the value itself: a
                                                    // comparison of 1 returns the value-based result,
                                                    // while 0 or -1 returns the no-argument one.
                                                    if (matches <= 0) {
                                                        Object[] compositeArgs = ReflectionBridge.noArgs();
                                                        Method compositeMethod = ReflectionBridge.findMethod(4049472561874566540L, blockSize);
                                                        try {
                                                            return (PrimeResult) compositeMethod.invoke(null, compositeArgs);
                                                        } catch (InvocationTargetException e) {
                                                            throw e.getTargetException();
                                                        }
                                                    }
                                                    outcome = reduced;
                                                }
                                                // Uses the same method key as the other value-based
                                                // returns, applied to the outcome value.
                                                Object[] factorResultArgs = ReflectionBridge.args(outcome);
                                                Method factorResultMethod = ReflectionBridge.findMethod(4049786320222622099L, blockSize);
                                                try {
                                                    outcome = factorResultMethod.invoke(null, factorResultArgs);
                                                } catch (InvocationTargetException caught) {
                                                    outcomeFailure = caught;
                                                    throw outcomeFailure.getTargetException();
                                                }
                                            }
                                            try {
                                                if (false) {
                                                    throw (InvocationTargetException) null;
                                                }
                                                return (PrimeResult) outcome;
                                            } catch (InvocationTargetException caught) {
                                                outcomeFailure = caught;
                                            }
                                            throw outcomeFailure.getTargetException();
                                        }
                                        try {
                                            // Both throws carry the same caught exception, and
                                            // wrapIllegalArgument returns it unchanged, so the
                                            // original exception reaches the caller.
                                            throw wrapIllegalArgument(loopFailure);
                                        } catch (IllegalArgumentException caught) {
                                            loopRethrown = caught;
                                        }
                                        throw wrapIllegalArgument(loopRethrown);
                                    }
                                }
                            }
                            try {
                                throw wrapIllegalArgument(primeFailure);
                            } catch (IllegalArgumentException caught) {
                                primeRethrown = caught;
                            }
                            throw wrapIllegalArgument(primeRethrown);
                        }
                        // Reached only from the probablePrime exits, so round counts passed
                        // rounds, and each new round draws a fresh witness.
                        round++;
                    }
                    roundFlags = flags;
                }
                // Non-null flags go on to the next round. A null array sets finished, so the next
                // pass of the inner loop returns the result for all rounds having passed.
                if (roundFlags != null) {
                    continue rounds;
                }
                finished = 1;
            }
            // Leaving the inner loop here follows only the catch that cannot run. The witness
            // failure path instead breaks the outer loop directly.
            break;
        }
        // In practice reached after a witness draw throws inside the invoked method; the draw's
        // original exception is rethrown.
        throw roundFailure.getTargetException();
    }

    /**
     * With a positive blockSize and non-null flags, rejects a null prime, a prime whose first
     * resolved int is below 1, or one whose second resolved int is below 2, throwing an
     * IllegalArgumentException whose message starts with label. Any other value returns normally.
     * With a zero blockSize or null flags, only the first int is checked, against 1.
     */
    private static void validatePrime(BigInteger prime, String label, long blockSize) throws Throwable {
        int[] flags = PrimeResult.controlFlags();
        IllegalArgumentException failure;
        invalid:
        {
            IllegalArgumentException captured;
            IllegalArgumentException wrapped;
            wrapFailure:
            {
                InvocationTargetException invocationFailure;
                invokeFailed:
                {
                    Object value;
                    sizeRead:
                    {
                        try {
                            value = prime;
                            if (blockSize < 0L) {
                                break sizeRead;
                            }
                            if (flags != null) {
                                // null is rejected here before any reflective call, so on this
                                // path the resolved instance methods get a non-null target.
                                if (value == null) {
                                    break invalid;
                                }
                                value = prime;
                            }
                        } catch (IllegalArgumentException caught) {
                            throw wrapIllegalArgument(caught);
                        }
                        try {
                            Object[] sizeArgs = ReflectionBridge.noArgs();
                            Method sizeMethod = ReflectionBridge.findMethod(-4757420094900047390L, blockSize);
                            Object target = value;
                            try {
                                // Failures inside the invoked method go to invocationFailure and
                                // are unwrapped further down, where an IllegalArgumentException
                                // cause joins the shared rethrow chain.
                                value = sizeMethod.invoke(target, sizeArgs);
                            } catch (InvocationTargetException caught) {
                                invocationFailure = caught;
                                break invokeFailed;
                            }
                        } catch (IllegalArgumentException caught) {
                            captured = caught;
                            break wrapFailure;
                        }
                    }
                    int size;
                    int minimum;
                    bitsRead:
                    {
                        try {
                            try {
                                if (false) {
                                    throw (InvocationTargetException) null;
                                }
                                size = (Integer) value;
                            } catch (InvocationTargetException caught) {
                                invocationFailure = caught;
                                break invokeFailed;
                            }
                            // minimum starts at 1 for the first int. A non-positive blockSize or
                            // null flags stops here and compares that int with 1 below.
                            minimum = 1;
                            if (blockSize <= 0L || flags == null) {
                                break bitsRead;
                            }
                            if (size < minimum) {
                                break invalid;
                            }
                        } catch (IllegalArgumentException caught) {
                            captured = caught;
                            break wrapFailure;
                        }
                        try {
                            Object[] bitArgs = ReflectionBridge.noArgs();
                            Method bitMethod = ReflectionBridge.findMethod(-4997168334614703268L, blockSize);
                            try {
                                // The second int is read from prime itself and must be at least 2:
                                // a prime whose second int is 1 fails, while one whose int is 2
                                // passes.
                                size = (Integer) bitMethod.invoke(prime, bitArgs);
                                minimum = 2;
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                        } catch (IllegalArgumentException caught) {
                            wrapped = caught;
                            throw wrapIllegalArgument(wrapped);
                        }
                    }
                    try {
                        // size and minimum are either the first int with 1 or the second int with
                        // 2, depending on which path filled them.
                        if (size < minimum) {
                            break invalid;
                        }
                        return;
                    } catch (IllegalArgumentException caught) {
                        failure = caught;
                        throw wrapIllegalArgument(failure);
                    }
                }
                try {
                    // Unwraps the cause. An IllegalArgumentException cause is rethrown through the
                    // wrap chain, and any other cause propagates unchanged.
                    throw invocationFailure.getTargetException();
                } catch (IllegalArgumentException caught) {
                    captured = caught;
                }
            }
            try {
                throw wrapIllegalArgument(captured);
            } catch (IllegalArgumentException caught) {
                wrapped = caught;
            }
            throw wrapIllegalArgument(wrapped);
        }
        try {
            // The message is label followed by a decoded suffix; string concatenation turns a null
            // label into the text null.
            throw new IllegalArgumentException("" + label + decryptString(1299296910 - (char) -25940, -1299296910 - -(char) -31782, (int) blockSize));
        } catch (IllegalArgumentException caught) {
            failure = caught;
        }
        throw wrapIllegalArgument(failure);
    }

    // Returns the exception unchanged.
    private static IllegalArgumentException wrapIllegalArgument(IllegalArgumentException e) {
        // Because the same instance comes back, each throw of the result keeps the stack trace
        // recorded where the exception was first created, not where it is rethrown.
        return e;
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable x) throws T {
        // The cast to the type parameter is erased at runtime, so any Throwable, checked or not,
        // is thrown unchanged while callers see only RuntimeException in the signature. The
        // declared return value is never produced.
        throw (T) x;
    }

    /**
     * Encoded entries, one per slot, assigned only once the static initializer has parsed every
     * segment. decryptString reads them by slot.
     */
    private static final String[] encodedStrings;
    /**
     * Lazy cache parallel to encodedStrings: a null slot means not yet decoded, and decryptString
     * fills it on the first request.
     */
    private static final String[] decodedStrings;

    // Decodes an entry of the string table on first use and caches it.
    private static String decryptString(int stride, int key, int index) {
        // slot mixes stride with index and a fixed mask, then keeps the low 16 bits. Callers must
        // choose arguments whose slot falls inside the four-entry tables, or the array access
        // fails.
        int slot = (stride ^ index ^ -20960) & 65535;
        // Decoding happens once per slot. Later calls for the same slot return the cached string
        // without using key, so the first caller's key decides the stored text.
        if (decodedStrings[slot] == null) {
            char[] chars = encodedStrings[slot].toCharArray();
            int seed;
            // The low byte of the first encoded char selects a seed from a fixed 256-way table,
            // and that seed offsets both starting keys below.
            switch (chars[0] & 255) {
                case 0:
                    seed = 26;
                    break;
                case 1:
                    seed = 167;
                    break;
                case 2:
                    seed = 74;
                    break;
                case 3:
                    seed = 1;
                    break;
                case 4:
                    seed = 202;
                    break;
                case 5:
                    seed = 136;
                    break;
                case 6:
                    seed = 121;
                    break;
                case 7:
                    seed = 60;
                    break;
                case 8:
                    seed = 96;
                    break;
                case 9:
                    seed = 141;
                    break;
                case 10:
                    seed = 23;
                    break;
                case 11:
                    seed = 37;
                    break;
                case 12:
                    seed = 204;
                    break;
                case 13:
                    seed = 104;
                    break;
                case 14:
                    seed = 129;
                    break;
                case 15:
                    seed = 115;
                    break;
                case 16:
                    seed = 225;
                    break;
                case 17:
                    seed = 69;
                    break;
                case 18:
                    seed = 17;
                    break;
                case 19:
                    seed = 145;
                    break;
                case 20:
                    seed = 83;
                    break;
                case 21:
                    seed = 207;
                    break;
                case 22:
                    seed = 25;
                    break;
                case 23:
                    seed = 35;
                    break;
                case 24:
                    seed = 218;
                    break;
                case 25:
                    seed = 111;
                    break;
                case 26:
                    seed = 198;
                    break;
                case 27:
                    seed = 179;
                    break;
                case 28:
                    seed = 47;
                    break;
                case 29:
                    seed = 63;
                    break;
                case 30:
                    seed = 97;
                    break;
                case 31:
                    seed = 99;
                    break;
                case 32:
                    seed = 187;
                    break;
                case 33:
                    seed = 79;
                    break;
                case 34:
                    seed = 48;
                    break;
                case 35:
                    seed = 195;
                    break;
                case 36:
                    seed = 64;
                    break;
                case 37:
                    seed = 173;
                    break;
                case 38:
                    seed = 224;
                    break;
                case 39:
                    seed = 158;
                    break;
                case 40:
                    seed = 40;
                    break;
                case 41:
                    seed = 222;
                    break;
                case 42:
                    seed = 223;
                    break;
                case 43:
                    seed = 251;
                    break;
                case 44:
                    seed = 103;
                    break;
                case 45:
                    seed = 186;
                    break;
                case 46:
                    seed = 254;
                    break;
                case 47:
                    seed = 28;
                    break;
                case 48:
                    seed = 93;
                    break;
                case 49:
                    seed = 55;
                    break;
                case 50:
                    seed = 199;
                    break;
                case 51:
                    seed = 174;
                    break;
                case 52:
                    seed = 177;
                    break;
                case 53:
                    seed = 125;
                    break;
                case 54:
                    seed = 152;
                    break;
                case 55:
                    seed = 38;
                    break;
                case 56:
                    seed = 22;
                    break;
                case 57:
                    seed = 151;
                    break;
                case 58:
                    seed = 43;
                    break;
                case 59:
                    seed = 181;
                    break;
                case 60:
                    seed = 142;
                    break;
                case 61:
                    seed = 68;
                    break;
                case 62:
                    seed = 247;
                    break;
                case 63:
                    seed = 88;
                    break;
                case 64:
                    seed = 212;
                    break;
                case 65:
                    seed = 2;
                    break;
                case 66:
                    seed = 95;
                    break;
                case 67:
                    seed = 108;
                    break;
                case 68:
                    seed = 131;
                    break;
                case 69:
                    seed = 190;
                    break;
                case 70:
                    seed = 208;
                    break;
                case 71:
                    seed = 109;
                    break;
                case 72:
                    seed = 33;
                    break;
                case 73:
                    seed = 9;
                    break;
                case 74:
                    seed = 32;
                    break;
                case 75:
                    seed = 184;
                    break;
                case 76:
                    seed = 248;
                    break;
                case 77:
                    seed = 130;
                    break;
                case 78:
                    seed = 216;
                    break;
                case 79:
                    seed = 201;
                    break;
                case 80:
                    seed = 162;
                    break;
                case 81:
                    seed = 49;
                    break;
                case 82:
                    seed = 126;
                    break;
                case 83:
                    seed = 112;
                    break;
                case 84:
                    seed = 119;
                    break;
                case 85:
                    seed = 148;
                    break;
                case 86:
                    seed = 180;
                    break;
                case 87:
                    seed = 217;
                    break;
                case 88:
                    seed = 149;
                    break;
                case 89:
                    seed = 116;
                    break;
                case 90:
                    seed = 182;
                    break;
                case 91:
                    seed = 160;
                    break;
                case 92:
                    seed = 62;
                    break;
                case 93:
                    seed = 120;
                    break;
                case 94:
                    seed = 205;
                    break;
                case 95:
                    seed = 84;
                    break;
                case 96:
                    seed = 235;
                    break;
                case 97:
                    seed = 196;
                    break;
                case 98:
                    seed = 114;
                    break;
                case 99:
                    seed = 81;
                    break;
                case 100:
                    seed = 175;
                    break;
                case 101:
                    seed = 132;
                    break;
                case 102:
                    seed = 153;
                    break;
                case 103:
                    seed = 5;
                    break;
                case 104:
                    seed = 183;
                    break;
                case 105:
                    seed = 150;
                    break;
                case 106:
                    seed = 163;
                    break;
                case 107:
                    seed = 18;
                    break;
                case 108:
                    seed = 228;
                    break;
                case 109:
                    seed = 122;
                    break;
                case 110:
                    seed = 134;
                    break;
                case 111:
                    seed = 82;
                    break;
                case 112:
                    seed = 4;
                    break;
                case 113:
                    seed = 106;
                    break;
                case 114:
                    seed = 243;
                    break;
                case 115:
                    seed = 12;
                    break;
                case 116:
                    seed = 14;
                    break;
                case 117:
                    seed = 168;
                    break;
                case 118:
                    seed = 200;
                    break;
                case 119:
                    seed = 102;
                    break;
                case 120:
                    seed = 246;
                    break;
                case 121:
                    seed = 220;
                    break;
                case 122:
                    seed = 154;
                    break;
                case 123:
                    seed = 101;
                    break;
                case 124:
                    seed = 20;
                    break;
                case 125:
                    seed = 221;
                    break;
                case 126:
                    seed = 61;
                    break;
                case 127:
                    seed = 76;
                    break;
                case 128:
                    seed = 87;
                    break;
                case 129:
                    seed = 58;
                    break;
                case 130:
                    seed = 143;
                    break;
                case 131:
                    seed = 107;
                    break;
                case 132:
                    seed = 250;
                    break;
                case 133:
                    seed = 91;
                    break;
                case 134:
                    seed = 197;
                    break;
                case 135:
                    seed = 34;
                    break;
                case 136:
                    seed = 214;
                    break;
                case 137:
                    seed = 133;
                    break;
                case 138:
                    seed = 15;
                    break;
                case 139:
                    seed = 42;
                    break;
                case 140:
                    seed = 128;
                    break;
                case 141:
                    seed = 19;
                    break;
                case 142:
                    seed = 16;
                    break;
                case 143:
                    seed = 118;
                    break;
                case 144:
                    seed = 255;
                    break;
                case 145:
                    seed = 192;
                    break;
                case 146:
                    seed = 59;
                    break;
                case 147:
                    seed = 51;
                    break;
                case 148:
                    seed = 156;
                    break;
                case 149:
                    seed = 171;
                    break;
                case 150:
                    seed = 57;
                    break;
                case 151:
                    seed = 100;
                    break;
                case 152:
                    seed = 170;
                    break;
                case 153:
                    seed = 244;
                    break;
                case 154:
                    seed = 213;
                    break;
                case 155:
                    seed = 29;
                    break;
                case 156:
                    seed = 203;
                    break;
                case 157:
                    seed = 211;
                    break;
                case 158:
                    seed = 44;
                    break;
                case 159:
                    seed = 113;
                    break;
                case 160:
                    seed = 210;
                    break;
                case 161:
                    seed = 169;
                    break;
                case 162:
                    seed = 50;
                    break;
                case 163:
                    seed = 209;
                    break;
                case 164:
                    seed = 237;
                    break;
                case 165:
                    seed = 54;
                    break;
                case 166:
                    seed = 66;
                    break;
                case 167:
                    seed = 137;
                    break;
                case 168:
                    seed = 178;
                    break;
                case 169:
                    seed = 146;
                    break;
                case 170:
                    seed = 85;
                    break;
                case 171:
                    seed = 155;
                    break;
                case 172:
                    seed = 31;
                    break;
                case 173:
                    seed = 117;
                    break;
                case 174:
                    seed = 219;
                    break;
                case 175:
                    seed = 176;
                    break;
                case 176:
                    seed = 73;
                    break;
                case 177:
                    seed = 139;
                    break;
                case 178:
                    seed = 165;
                    break;
                case 179:
                    seed = 75;
                    break;
                case 180:
                    seed = 41;
                    break;
                case 181:
                    seed = 7;
                    break;
                case 182:
                    seed = 46;
                    break;
                case 183:
                    seed = 138;
                    break;
                case 184:
                    seed = 230;
                    break;
                case 185:
                    seed = 236;
                    break;
                case 186:
                    seed = 21;
                    break;
                case 187:
                    seed = 157;
                    break;
                case 188:
                    seed = 94;
                    break;
                case 189:
                    seed = 239;
                    break;
                case 190:
                    seed = 65;
                    break;
                case 191:
                    seed = 135;
                    break;
                case 192:
                    seed = 227;
                    break;
                case 193:
                    seed = 89;
                    break;
                case 194:
                    seed = 226;
                    break;
                case 195:
                    seed = 13;
                    break;
                case 196:
                    seed = 232;
                    break;
                case 197:
                    seed = 249;
                    break;
                case 198:
                    seed = 53;
                    break;
                case 199:
                    seed = 172;
                    break;
                case 200:
                    seed = 86;
                    break;
                case 201:
                    seed = 164;
                    break;
                case 202:
                    seed = 30;
                    break;
                case 203:
                    seed = 24;
                    break;
                case 204:
                    seed = 144;
                    break;
                case 205:
                    seed = 78;
                    break;
                case 206:
                    seed = 161;
                    break;
                case 207:
                    seed = 8;
                    break;
                case 208:
                    seed = 80;
                    break;
                case 209:
                    seed = 3;
                    break;
                case 210:
                    seed = 92;
                    break;
                case 211:
                    seed = 233;
                    break;
                case 212:
                    seed = 98;
                    break;
                case 213:
                    seed = 52;
                    break;
                case 214:
                    seed = 241;
                    break;
                case 215:
                    seed = 245;
                    break;
                case 216:
                    seed = 56;
                    break;
                case 217:
                    seed = 147;
                    break;
                case 218:
                    seed = 67;
                    break;
                case 219:
                    seed = 27;
                    break;
                case 220:
                    seed = 240;
                    break;
                case 221:
                    seed = 72;
                    break;
                case 222:
                    seed = 0;
                    break;
                case 223:
                    seed = 39;
                    break;
                case 224:
                    seed = 215;
                    break;
                case 225:
                    seed = 193;
                    break;
                case 226:
                    seed = 159;
                    break;
                case 227:
                    seed = 229;
                    break;
                case 228:
                    seed = 71;
                    break;
                case 229:
                    seed = 188;
                    break;
                case 230:
                    seed = 127;
                    break;
                case 231:
                    seed = 185;
                    break;
                case 232:
                    seed = 252;
                    break;
                case 233:
                    seed = 45;
                    break;
                case 234:
                    seed = 36;
                    break;
                case 235:
                    seed = 189;
                    break;
                case 236:
                    seed = 77;
                    break;
                case 237:
                    seed = 140;
                    break;
                case 238:
                    seed = 238;
                    break;
                case 239:
                    seed = 191;
                    break;
                case 240:
                    seed = 110;
                    break;
                case 241:
                    seed = 124;
                    break;
                case 242:
                    seed = 194;
                    break;
                case 243:
                    seed = 231;
                    break;
                case 244:
                    seed = 105;
                    break;
                case 245:
                    seed = 242;
                    break;
                case 246:
                    seed = 234;
                    break;
                case 247:
                    seed = 10;
                    break;
                case 248:
                    seed = 90;
                    break;
                case 249:
                    seed = 6;
                    break;
                case 250:
                    seed = 70;
                    break;
                case 251:
                    seed = 123;
                    break;
                case 252:
                    seed = 11;
                    break;
                case 253:
                    seed = 166;
                    break;
                case 254:
                    seed = 253;
                    break;
                default:
                    seed = 206;
            }

            int offset = seed;
            int combined;
            // lowKey is the low byte of key ^ index minus the seed, wrapped into 0..255. For
            // example, a low byte of 10 with a seed of 30 gives -20, and adding 256 yields 236.
            int lowKey = ((combined = key ^ index) & 255) - offset;
            if (lowKey < 0) {
                lowKey += 256;
            }
            // highKey is derived the same way from the second byte of key ^ index, taken by
            // masking to 16 bits and shifting right by 8.
            int highKey = ((combined & 65535) >>> 8) - offset;
            if (highKey < 0) {
                highKey += 256;
            }

            // Even positions are XORed with lowKey and odd ones with highKey, so each key advances
            // only on its own half of the chars.
            for (int position = 0; position < chars.length; position++) {
                int parity = position % 2;
                int at = position;
                char ch = chars[at];
                if (parity == 0) {
                    chars[at] = (char) (ch ^ lowKey);
                    // After each char, its key is rotated right by 3 within 8 bits and mixed with
                    // the decoded char. For lowKey 11, 11 >>> 3 is 1 and 11 << 5 is 352, and their
                    // OR masked to 8 bits is 97, the right rotation of 00001011. Because the
                    // decoded char feeds back, each later char in a half depends on all earlier
                    // ones.
                    lowKey = ((lowKey >>> 3 | lowKey << 5) ^ chars[position]) & 255;
                } else {
                    chars[at] = (char) (ch ^ highKey);
                    highKey = ((highKey >>> 3 | highKey << 5) ^ chars[position]) & 255;
                }
            }

            // Interning makes repeated decodes of equal text share one String instance.
            decodedStrings[slot] = (new String(chars)).intern();
        }

        return decodedStrings[slot];
    }

    // Decodes the string table and resolves the numeric constants reflectively.
    static {
        // Any Throwable raised inside, checked or not, is passed to rethrow. An exception escaping
        // a static initializer reaches callers as ExceptionInInitializerError unless it is already
        // an Error, and the class is then left uninitialized.
        try {
            // key is used only when the three constants are resolved through
            // ReflectionBridge.findMethod.
            long key = 37868508459338L;

            // Collects entries in parse order. Its four slots match decodedStrings, so the parse
            // must yield no more than four entries.
            String[] encoded = new String[4];
            int index = 0;
            String encodedString = "";
            int length = encodedString.length();
            // Entries are length-prefixed. The first segment's length is fixed here, and each
            // later length is the char right after the previous segment: a first segment of 9
            // chars spans indices 0 to 8, index 9 holds the next length, say 5, and that segment
            // spans indices 10 to 14.
            char segmentLength = 9;
            int offset = -1;

            segments:
            while (true) {
                ++offset;
                // mode seeds the XOR counter for every char of a segment: 108 while reading the
                // first source and 100 in the second.
                char mode = 108;
                String text = encodedString.substring(offset, offset + segmentLength);
                // state selects the switch branch after decoding: -1 for the first source, and 0
                // once the second source has started.
                int state = -1;

                while (true) {
                    int currentState = state;
                    int previousState = state;
                    char[] textChars = text.toCharArray();
                    int charCount = textChars.length;
                    int position = 0;
                    int limit = charCount;
                    char[] chars = textChars;
                    int counter = mode;
                    int checkDone;
                    // checkDone chooses whether the loop first tests for the segment's end or
                    // first transforms a char; with more than one char the end test comes first.
                    if (charCount <= 1) {
                        checkDone = 0;
                    } else {
                        checkDone = 1;
                    }

                    while (true) {
                        if (checkDone != 0) {
                            int savedLimit = limit;
                            char[] savedChars = chars;
                            int savedCounter = counter;
                            limit = savedLimit;
                            // Once position reaches the segment length, every char has been
                            // transformed, and the segment is interned and stored.
                            if (savedLimit <= position) {
                                String decoded = (new String(chars)).intern();
                                int finalLimit = limit;
                                switch (currentState) {
                                    case 0:
                                        // In the second source each segment is stored. Once the
                                        // last length char is used up, the tables are published
                                        // and the three constants are resolved.
                                        encoded[index++] = decoded;
                                        offset += segmentLength;
                                        if (offset < length) {
                                            segmentLength = encodedString.charAt(offset);
                                            break;
                                        }

                                        encodedStrings = encoded;
                                        decodedStrings = new String[4];
                                        // Each constant comes from the static method resolved from
                                        // the same key, given 1L, 2L or 3L, with a target
                                        // exception unwrapped like every other reflective call
                                        // here.
                                        Object[] oneArgs = ReflectionBridge.args(1L);
                                        Method oneMethod = ReflectionBridge.findMethod(-5588842778293338843L, key);
                                        BigInteger oneValue;
                                        try {
                                            oneValue = (BigInteger) oneMethod.invoke(null, oneArgs);
                                        } catch (InvocationTargetException e) {
                                            throw e.getTargetException();
                                        }
                                        ONE = oneValue;
                                        Object[] twoArgs = ReflectionBridge.args(2L);
                                        Method twoMethod = ReflectionBridge.findMethod(-5588842778293338843L, key);
                                        BigInteger twoValue;
                                        try {
                                            twoValue = (BigInteger) twoMethod.invoke(null, twoArgs);
                                        } catch (InvocationTargetException e) {
                                            throw e.getTargetException();
                                        }
                                        TWO = twoValue;
                                        Object[] threeArgs = ReflectionBridge.args(3L);
                                        Method threeMethod = ReflectionBridge.findMethod(-5588842778293338843L, key);
                                        BigInteger threeValue;
                                        try {
                                            threeValue = (BigInteger) threeMethod.invoke(null, threeArgs);
                                        } catch (InvocationTargetException e) {
                                            throw e.getTargetException();
                                        }
                                        THREE = threeValue;
                                        // Leaving segments ends parsing; this is the only path
                                        // that assigns the tables and the constants.
                                        break segments;
                                    default:
                                        // In the first source, a remaining length char continues
                                        // with the next segment. When none remains, the parser
                                        // switches to the second source, resets offset to -1 and
                                        // sets that source's first segment length to 24.
                                        encoded[index++] = decoded;
                                        offset += segmentLength;
                                        if (offset < length) {
                                            segmentLength = encodedString.charAt(offset);
                                            continue segments;
                                        }

                                        encodedString = "";
                                        length = encodedString.length();
                                        segmentLength = 24;
                                        offset = -1;
                                        break;
                                }
                                // After the switch to the second source, its first segment is read
                                // right here with mode 100 and state 0, instead of going back to
                                // the top of segments.
                                mode = 100;
                                ++offset;
                                text = encodedString.substring(offset, offset + segmentLength);
                                state = 0;
                                break;
                            }
                            checkDone = 0;
                            continue;
                        }
                        int keyCounter = counter;
                        char[] target = chars;
                        int slot = position;
                        while (true) {
                            char[] targetChars = target;
                            int slotIndex = slot;
                            int keyValue = keyCounter;
                            char original = target[slot];
                            int mask;
                            // The mask is chosen by position modulo 7 from a fixed seven-entry
                            // cycle. Each char is XORed with the counter combined with that mask,
                            // so equal chars transform differently at different positions.
                            switch (position % 7) {
                                case 0:
                                    mask = 76;
                                    break;
                                case 1:
                                    mask = 19;
                                    break;
                                case 2:
                                    mask = 79;
                                    break;
                                case 3:
                                    mask = 65;
                                    break;
                                case 4:
                                    mask = 69;
                                    break;
                                case 5:
                                    mask = 76;
                                    break;
                                default:
                                    mask = 66;
                            }

                            targetChars[slotIndex] = (char) (original ^ (keyValue ^ mask));
                            ++position;
                            // counter holds mode, which is nonzero, so after each char control
                            // returns to the end-of-segment test. The reassignments that follow
                            // run only for a zero counter.
                            if (counter != 0) {
                                checkDone = 1;
                                break;
                            }

                            keyCounter = counter;
                            target = chars;
                            slot = counter;
                        }
                    }
                }
            }
        } catch (Throwable failure) {
            // The throw keyword lets the compiler treat the statement as ending the block, while
            // rethrow itself throws failure unchanged.
            throw rethrow(failure);
        }
    }
}
