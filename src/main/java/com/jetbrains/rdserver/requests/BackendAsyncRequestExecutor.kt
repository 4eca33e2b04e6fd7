/*
 * Runs requests sent by the client on the backend and sends their responses back through the
 * request/response protocol model. MyModelListener binds each session's executor to its
 * RequestResponseModel, and every incoming batch then runs under one mutex shared by all
 * executors. For each batch, executeRequests sets up a batch lifetime, notifies listeners and
 * suppresses markup, then calls executeRequest for each request in order and fires the collected
 * responses. executeRequest runs the request's delegate inside an accumulating PatchEngine
 * session, wraps it in a server span, turns exceptions into success, retry or failure responses,
 * and advances the last-processed id that awaitRequest waits on. Log, error and span texts are
 * kept encoded in the companion and decoded lazily on first use.
 */
package com.jetbrains.rdserver.requests

import com.intellij.codeWithMe.ClientId
import com.intellij.ide.ActivityTracker
import com.intellij.ide.IdleTracker
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.client.ClientSession
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.getOrLogException
import com.intellij.openapi.diagnostic.trace
import com.intellij.openapi.progress.ProcessCanceledException
import com.intellij.openapi.rd.util.adviseSuspendPreserveClientId
import com.intellij.remoteDev.tracing.RequestTelemetryData
import com.intellij.remoteDev.tracing.currentTimeWithAdjustment
import com.intellij.remoteDev.tracing.rdctTracer
import com.intellij.util.ExceptionUtil
import com.intellij.util.SmartList
import com.intellij.util.concurrency.ThreadingAssertions
import com.jetbrains.codeWithMe.model.MethodResolver
import com.jetbrains.rd.ide.model.DocumentsOperationModel
import com.jetbrains.rd.ide.model.RdFailureResponse
import com.jetbrains.rd.ide.model.RdRequestHolder
import com.jetbrains.rd.ide.model.RdRequests
import com.jetbrains.rd.ide.model.RdResponse
import com.jetbrains.rd.ide.model.RdResponses
import com.jetbrains.rd.ide.model.RdRetryResponse
import com.jetbrains.rd.ide.model.RdSuccessResponse
import com.jetbrains.rd.ide.model.RequestResponseModel
import com.jetbrains.rd.ide.model.documentsOperationModel
import com.jetbrains.rd.ide.model.requestResponseModel
import com.jetbrains.rd.ide.requests.PatchEngine
import com.jetbrains.rd.ide.requests.PatchEngineFailedException
import com.jetbrains.rd.ide.requests.PatchEngineRetryException
import com.jetbrains.rd.protocol.AppExtListener
import com.jetbrains.rd.tracing.getRemoteContext
import com.jetbrains.rd.tracing.getTelemetryMap
import com.jetbrains.rd.tracing.toModel
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rdserver.core.getProtocol
import com.jetbrains.rdserver.daemon.BackendMarkupSuppressors
import com.jetbrains.rdserver.rdPatchHandlers.BackendRdPatchContext
import com.jetbrains.rdserver.rdPatchHandlers.BackendRdPatchHandlerRegistry
import io.opentelemetry.api.trace.SpanKind
import io.opentelemetry.context.Context
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.lang.reflect.InvocationTargetException
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit

/**
 * Executes requests coming from the client and publishes their responses through the request/response model.
 */
class BackendAsyncRequestExecutor(private val session: ClientAppSession) {
  /**
   * Id of the last request whose execution ended, starting at -1; executeRequest sets it whether
   * the request succeeded, failed or threw.
   */
  private val _lastProcessedRequest = MutableStateFlow(-1L)
  /**
   * Suspends until some request with an id at least requestId has been processed. For example,
   * with the value at 5, awaitRequest(3) returns at once and awaitRequest(7) waits until the value
   * reaches 7 or more.
   */
  suspend fun awaitRequest(requestId: Long) {
    _lastProcessedRequest.first { it >= requestId }
  }

  /**
   * Each batch from requestsWithTime runs under the companion mutex, so batches never overlap,
   * even across sessions.
   */
  private fun bindWithModel(lifetime: Lifetime, model: RequestResponseModel) {
    model.requestsWithTime.adviseSuspendPreserveClientId(lifetime) { imm ->
      mutex.withLock {
        executeRequests(imm)
      }
    }
    // The flag is set only after the handler above is registered.
    model.backendBound.set(true)
  }

  /**
   * Returns the response for one request and does not throw for failures of the request itself.
   * When inBatch is true, a retry is reported as an empty success.
   */
  private suspend fun executeRequest(context: RequestExecutionContext, request: RdRequestHolder, inBatch: Boolean): RdResponse {
    // Shared input to every decodeString and MethodResolver.resolve call in this method, so
    // changing it changes which entries they select.
    val seed = 4524499675337L
    // Runs before the try blocks, so a throw here leaves _lastProcessedRequest unchanged.
    getEngine(context.appSession).awaitNoPatches()
    val requestName = request.debugString()
    logger.trace { decodeString(-1899122930, 1899134266, seed.toInt()) + requestName }
    val startArguments = MethodResolver.noArguments()
    // Calls a static no-argument method resolved through MethodResolver; its Long result is the
    // starting reading that elapsedMillis subtracts from.
    val startClock = MethodResolver.resolve(2985337631467259356L, seed)
    val startTime = try {
      startClock.invoke(null, *startArguments) as Long
    }
    catch (e: InvocationTargetException) {
      // Unwraps the reflective wrapper so callers see the exception the invoked method threw.
      throw e.targetException
    }
    val requestTelemetryData = context.requestTelemetryData
    val remoteContext = request.getRemoteContext()

    // Takes a second reading and is called only from inside the trace message lambdas below.
    fun elapsedMillis(): Double {
      val clockArguments = MethodResolver.noArguments()
      val clock = MethodResolver.resolve(2985337631467259356L, seed)
      val finishTime = try {
        clock.invoke(null, *clockArguments) as Long
      }
      catch (e: InvocationTargetException) {
        throw e.targetException
      }
      // Divides the difference of the two readings by 1E6; readings of 5_000_000 and 7_500_000
      // give 2.5.
      return (finishTime - startTime) / 1E6
    }

    // true once the delegate finished and its span was closed
    var completed = false
    // The inner try turns every outcome into a response. The outer catch only sees exceptions
    // thrown inside the inner catch blocks themselves.
    val response: RdResponse = try {
      try {
        // Counts this request as IDE activity. The idle timer is restarted only if an application
        // exists and IdleTracker is already created.
        ActivityTracker.getInstance().inc()
        ApplicationManager.getApplication()?.getServiceIfCreated(IdleTracker::class.java)?.restartIdleTimer()
        // When no delegate exists, error() throws IllegalStateException; the generic catch below
        // logs it and answers with RdFailureResponse.
        val delegate = BackendAsyncRequestDelegates.getDelegate(request.request)
                       ?: error(decodeString(-1899122931, -1899104658, seed.toInt()) + request::class.simpleName +
                                decodeString(-1899122932, 1899109059, seed.toInt()) + request.requestId)
        val spanName = decodeString(-1899122933, 1899107941, seed.toInt()) + delegate.description
        val delta = requestTelemetryData.delta
        // Start and end timestamps both go through currentTimeWithAdjustment with the same
        // telemetry delta, so they stay on one time base.
        val startTimestamp = currentTimeWithAdjustment(delta)
        // A SERVER span whose parent is the remote context carried by the request, so it nests
        // under the client's trace.
        val span = rdctTracer().spanBuilder(spanName)
          .setSpanKind(SpanKind.SERVER)
          .setParent(remoteContext)
          .setAttribute(decodeString(-1899122934, -1899118836, seed.toInt()), startTimestamp)
          .setStartTimestamp(startTimestamp, TimeUnit.NANOSECONDS)
          .startSpan()
        val successResponse = try {
          val engine = getEngine(context.appSession)
          val sessionName = decodeString(-1899122936, 1899115205, seed.toInt()) + requestName
          // A patch should not be open at this point; softAssertThereIsNoActivePatch records it if
          // one is.
          engine.softAssertThereIsNoActivePatch(decodeString(-1899122937, 1899102357, seed.toInt()))
          // If a patch is already active, the delegate is not run and the response carries a null
          // patch.
          val patch = if (engine.hasActivePatch) {
            null
          }
          else {
            val sessionPatch = try {
              // use closes the accumulating session when the block ends. The delegate's edits go
              // through token.session.changeScope, and the patch they accumulate is read once the
              // delegate returns.
              engine.openAccumulatingSession(false, sessionName).use { token ->
                val lookupArguments = MethodResolver.noArguments()
                // The Class given to Logger.getInstance comes from two reflective calls: a static
                // no-argument method, then a no-argument method invoked on its result.
                val lookupMethod = MethodResolver.resolve(3051899416105622306L, seed)
                val lookup = try {
                  lookupMethod.invoke(null, *lookupArguments)
                }
                catch (e: InvocationTargetException) {
                  throw e.targetException
                }
                val classArguments = MethodResolver.noArguments()
                val classMethod = MethodResolver.resolve(3151058883837844612L, seed)
                val loggerClass = try {
                  classMethod.invoke(lookup, *classArguments) as Class<*>
                }
                catch (e: InvocationTargetException) {
                  throw e.targetException
                }
                val requestLogger = Logger.getInstance(loggerClass)
                // Delegate failures go through getOrLogException with requestLogger, so a logged
                // failure does not skip reading token.session.patch.
                runCatching {
                  delegate.execute(context, token.session.changeScope, request.request)
                }.getOrLogException(requestLogger)
                token.session.patch
              }
            }
            catch (e: Throwable) {
              // When opening, running or closing the session throws and sessions are still open,
              // this logs an error and closes them one by one until hasActivePatch is false, then
              // rethrows.
              if (engine.hasActivePatch) {
                Logger.getInstance(PatchEngine::class.java).error(decodeString(-1899122942, 1899133644, seed.toInt()))
                while (engine.hasActivePatch) {
                  engine.closeCurrentSession(decodeString(-1899122943, 1899130253, seed.toInt()) + sessionName)
                }
              }
              throw e
            }
            // Same cleanup after a normal finish, for sessions the delegate opened and left open
            // inside the accumulating one.
            if (engine.hasActivePatch) {
              Logger.getInstance(PatchEngine::class.java).error(decodeString(-1899122940, -1899120307, seed.toInt()))
              while (engine.hasActivePatch) {
                engine.closeCurrentSession(decodeString(-1899122941, -1899124596, seed.toInt()) + sessionName)
              }
            }
            sessionPatch
          }
          // Attaches the telemetry of the current context together with this span, so the client
          // can link the response to the backend span.
          RdSuccessResponse(patch, request.requestId, Context.current().with(span).getTelemetryMap().toModel())
        }
        catch (e: Throwable) {
          // Ends the span at the time of failure, with the same attributes as the success path,
          // and rethrows to the outcome handlers below.
          val endTimestamp = currentTimeWithAdjustment(delta)
          span.setAttribute(decodeString(-1899122915, -1899124900, seed.toInt()), endTimestamp)
          span.setAttribute(decodeString(-1899122916, -1899108726, seed.toInt()), delta)
          span.end(endTimestamp, TimeUnit.NANOSECONDS)
          throw e
        }
        val endTimestamp = currentTimeWithAdjustment(delta)
        span.setAttribute(decodeString(-1899122913, -1899126737, seed.toInt()), endTimestamp)
        span.setAttribute(decodeString(-1899122914, -1899134141, seed.toInt()), delta)
        span.end(endTimestamp, TimeUnit.NANOSECONDS)
        // Set only on this path, so retry and failure responses leave completed false.
        completed = true
        successResponse
      }
      catch (retry: PatchEngineRetryException) {
        // Inside a batch, a retry becomes an empty RdSuccessResponse so the other responses in the
        // batch still apply. A lone request gets RdRetryResponse with the exception message.
        if (inBatch) {
          RdSuccessResponse(null, request.requestId)
        }
        else {
          RdRetryResponse(retry.message, null, request.requestId)
        }
      }
      catch (failed: PatchEngineFailedException) {
        // Fails this request only, carrying the engine's message.
        RdFailureResponse(failed.message, request.requestId)
      }
      catch (e: Throwable) {
        // Cancellation of either kind is reported as a retry and only trace-logged; any other
        // Throwable is logged as an error and answered with RdFailureResponse carrying its full
        // text.
        if (e is ProcessCanceledException || e is CancellationException) {
          val throwableText = ExceptionUtil.getThrowableText(e)
          logger.trace {
            decodeString(-1899122924, -1899102770, seed.toInt()) + requestName +
            decodeString(-1899122925, 1899116842, seed.toInt()) + ClientId.current +
            decodeString(-1899122926, 1899123235, seed.toInt()) + throwableText
          }
          RdRetryResponse(throwableText, null, request.requestId)
        }
        else {
          val throwableText = ExceptionUtil.getThrowableText(e)
          logger.error(e)
          RdFailureResponse(throwableText, request.requestId)
        }
      }
    }
    catch (e: Throwable) {
      // The id is advanced even on this path, so awaitRequest callers are not left waiting, and
      // then the exception is rethrown.
      _lastProcessedRequest.value = request.requestId
      logger.trace {
        decodeString(-1899122920, 1899107230, seed.toInt()) + requestName +
        decodeString(-1899122921, -1899125469, seed.toInt()) + elapsedMillis() +
        decodeString(-1899122922, -1899122949, seed.toInt()) + ClientId.current
      }
      throw e
    }

    // Every handled outcome advances the id before the response is returned to executeRequests.
    _lastProcessedRequest.value = request.requestId
    // Picks the trace text. Retry and failure outcomes reuse the text logged on the exception
    // path.
    if (completed) {
      logger.trace {
        decodeString(-1899122917, -1899125229, seed.toInt()) + requestName +
        decodeString(-1899122918, -1899115984, seed.toInt()) + elapsedMillis() +
        decodeString(-1899122919, 1899115493, seed.toInt()) + ClientId.current
      }
    }
    else {
      logger.trace {
        decodeString(-1899122920, 1899107230, seed.toInt()) + requestName +
        decodeString(-1899122921, -1899125469, seed.toInt()) + elapsedMillis() +
        decodeString(-1899122922, -1899122949, seed.toInt()) + ClientId.current
      }
    }
    return response
  }

  /**
   * Runs one batch on the event dispatch thread and fires exactly one RdResponses for it, unless
   * something throws before the fire.
   */
  private suspend fun executeRequests(reqList: RdRequests) {
    val seed = 110366631596100L
    // Built from the batch timestamp; its delta drives span timestamps, and deltaAdjustedTime
    // stamps the fired responses.
    val data = RequestTelemetryData(reqList.timestamp)
    val list = reqList.requests
    ThreadingAssertions.assertEventDispatchThread()

    // Lifetime covering the whole batch; the finally below terminates it even when a step throws.
    val lifetimeDefinition = LifetimeDefinition()

    try {

      // Shared by every request in the batch, so they all see the same telemetry data and
      // lifetime.
      val context = RequestExecutionContext(session, data, lifetimeDefinition.lifetime)
      // An empty list makes list.single() throw NoSuchElementException before any listener is
      // notified.
      val requestName = when {
        list.size > 1 -> decodeString(1142986658, -1142993654, seed.toInt())
        else -> list.single().debugString()
      }

      val clientIdOperationListener = ApplicationManager.getApplication().messageBus.syncPublisher(BackendClientOperationListener.TOPIC)

      try {
        // Called inside the try, so afterClientOperation runs even when this call throws.
        clientIdOperationListener.beforeClientOperation(session, requestName)
        // Suppression is bound to the batch lifetime and ends when lifetimeDefinition terminates.
        BackendMarkupSuppressors.getInstance(context.appSession).globalSuppressor
          .suppress(context.lifetime, decodeString(1142986659, -1143006739, seed.toInt()))
        when {
          list.size == 1 -> {
            // A lone request runs with inBatch false, so a retry reaches the client as
            // RdRetryResponse.
            val response = executeRequest(context, list.single(), false)
            if (response is RdSuccessResponse) {
              val patch = response.patch
              if (patch != null) {
                // The patch is handed to the handler registry with its expected item versions
                // before the response is fired. The batch path below does not do this.
                val patchContext = BackendRdPatchContext(session, patch)
                BackendRdPatchHandlerRegistry.getInstance().update(patch.expectedItemVersions, patchContext)
              }
            }
            // Sends a one-element response list stamped with the delta-adjusted time.
            session.getProtocol().documentsOperationModel.requestResponseModel.responsesWithTime.fire(RdResponses(SmartList(response), data.deltaAdjustedTime()))
          }
          else -> {
            // Same reflective reading pattern as in executeRequest, used only for the batch
            // duration in the trace message.
            val startArguments = MethodResolver.noArguments()
            val startClock = MethodResolver.resolve(1288993488248733009L, seed)
            val startTime = try {
              startClock.invoke(null, *startArguments) as Long
            }
            catch (e: InvocationTargetException) {
              throw e.targetException
            }
            val responses = SmartList<RdResponse>()
            // Published once, before any request runs, and only for batches of more than one
            // request; listeners receive the batch lifetime.
            ApplicationManager.getApplication().messageBus.syncPublisher(BackendRequestsListener.TOPIC)
              .requestExecuted(session, context.lifetime)
            // Requests run one after another in list order, so responses line up with requests.
            // Each call first waits for awaitNoPatches.
            for (rdRequestHolder in list) {
              responses.add(executeRequest(context, rdRequestHolder, true))
            }
            logger.trace {
              val size = list.size
              val clockArguments = MethodResolver.noArguments()
              val clock = MethodResolver.resolve(1288993488248733009L, seed)
              val finishTime = try {
                clock.invoke(null, *clockArguments) as Long
              }
              catch (e: InvocationTargetException) {
                throw e.targetException
              }
              decodeString(1142986656, -1143002109, seed.toInt()) + size +
              decodeString(1142986657, -1143011149, seed.toInt()) + (finishTime - startTime) / 1E6
            }
            // All responses go out in one RdResponses, even if some are failures or empty
            // successes.
            session.getProtocol().documentsOperationModel.requestResponseModel.responsesWithTime.fire(RdResponses(responses, data.deltaAdjustedTime()))
          }
        }
      }
      finally {
        // Pairs with beforeClientOperation and uses the same requestName.
        clientIdOperationListener.afterClientOperation(session, requestName)
      }
    }
    finally {
      // Ends the markup suppression and anything else tied to context.lifetime.
      lifetimeDefinition.terminate()
    }
  }

  companion object {
    /**
     * Builds the encoded pool by cutting data into chunks. The length of each next chunk is read
     * from the char that follows the current one, and each char is XORed with mask xor a shift
     * chosen by its position.
     */
    private val encodedStrings: Array<String?> = run {
      val pool = arrayOfNulls<String>(37)
      var count = 0
      var data = ""
      var length = data.length
      var size = 7
      var position = -1
      var mask = 68
      var inSecondPart = false
      while (true) {
        position++
        val chars = data.substring(position, position + size).toCharArray()
        for (index in chars.indices) {
          // Shift cycles with period 7, so index 7 reuses the shift for index 0.
          val shift = when (index % 7) { 0 -> 72; 1 -> 16; 2 -> 114; 3 -> 96; 4 -> 74; 5 -> 104; else -> 70 }
          chars[index] = (chars[index].code xor (mask xor shift)).toChar()
        }
        pool[count++] = String(chars).intern()
        position += size
        if (position < length) {
          size = data[position].code
          continue
        }
        // After the first run ends, the loop restarts once over a second run with a new first
        // length and mask, then stops.
        if (inSecondPart) break
        data = ""
        length = data.length
        size = 29
        position = -1
        mask = 21
        inSecondPart = true
      }
      pool
    }
    /**
     * Cache parallel to encodedStrings, filled slot by slot by decodeString.
     */
    private val decodedStrings = arrayOfNulls<String>(37)

    /**
     * Same chunking scheme as encodedStrings, but with one run, a fixed mask and its own shift
     * cycle, for decodeCompanionString.
     */
    private val encodedCompanionStrings: Array<String?> = run {
      val pool = arrayOfNulls<String>(2)
      var count = 0
      val data = ""
      val length = data.length
      var size = 7
      var position = -1
      while (true) {
        position++
        val chars = data.substring(position, position + size).toCharArray()
        for (index in chars.indices) {
          val shift = when (index % 7) { 0 -> 65; 1 -> 46; 2 -> 100; 3 -> 61; 4 -> 10; 5 -> 12; else -> 45 }
          chars[index] = (chars[index].code xor (47 xor shift)).toChar()
        }
        pool[count++] = String(chars).intern()
        position += size
        if (position >= length) break
        size = data[position].code
      }
      pool
    }
    private val decodedCompanionStrings = arrayOfNulls<String>(2)

    /**
     * Lives in the companion, so a single lock serializes batches from every session's executor.
     */
    private val mutex: Mutex = Mutex()
    private val logger = Logger.getInstance(BackendAsyncRequestExecutor::class.java)

    /**
     * Casts to ClientSession, which throws ClassCastException for other session types, and calls
     * error() when the service is absent.
     */
    fun getInstance(session: ClientAppSession): BackendAsyncRequestExecutor = (session as ClientSession).getService(BackendAsyncRequestExecutor::class.java) ?: error(decodeCompanionString(-729254180, -729275545, 120215405347123L.toInt()) + session)

    // Strings are kept encoded; each one is decoded on first use and cached.
    private fun decodeString(slot: Int, keyBits: Int, seed: Int): String {
      // Mixes slot, seed and a fixed constant into a slot number. The result must fall in 0..36,
      // or the array accesses below throw.
      val index = (slot xor seed xor 0xffff87c6.toInt()) and 0xffff
      if (decodedStrings[index] == null) {
        val chars = encodedStrings[index]!!.toCharArray()
        // base comes from the low byte of the first stored char, read before unscrambling; that
        // char is then decoded along with the rest.
        val base = when (chars[0].code and 0xff) {
          0 -> 246; 1 -> 29; 2 -> 154; 3 -> 151; 4 -> 127; 5 -> 48; 6 -> 83; 7 -> 208
          8 -> 178; 9 -> 244; 10 -> 73; 11 -> 224; 12 -> 103; 13 -> 55; 14 -> 248; 15 -> 41
          16 -> 109; 17 -> 196; 18 -> 227; 19 -> 90; 20 -> 1; 21 -> 77; 22 -> 153; 23 -> 229
          24 -> 182; 25 -> 234; 26 -> 16; 27 -> 44; 28 -> 57; 29 -> 69; 30 -> 42; 31 -> 166
          32 -> 5; 33 -> 37; 34 -> 56; 35 -> 225; 36 -> 27; 37 -> 252; 38 -> 160; 39 -> 92
          40 -> 158; 41 -> 220; 42 -> 245; 43 -> 236; 44 -> 159; 45 -> 3; 46 -> 110; 47 -> 62
          48 -> 32; 49 -> 152; 50 -> 157; 51 -> 231; 52 -> 99; 53 -> 102; 54 -> 116; 55 -> 217
          56 -> 93; 57 -> 209; 58 -> 185; 59 -> 139; 60 -> 112; 61 -> 38; 62 -> 54; 63 -> 2
          64 -> 192; 65 -> 85; 66 -> 104; 67 -> 12; 68 -> 51; 69 -> 226; 70 -> 173; 71 -> 243
          72 -> 190; 73 -> 17; 74 -> 161; 75 -> 207; 76 -> 101; 77 -> 130; 78 -> 96; 79 -> 84
          80 -> 4; 81 -> 164; 82 -> 125; 83 -> 195; 84 -> 121; 85 -> 176; 86 -> 95; 87 -> 60
          88 -> 169; 89 -> 70; 90 -> 168; 91 -> 18; 92 -> 91; 93 -> 7; 94 -> 43; 95 -> 251
          96 -> 232; 97 -> 177; 98 -> 136; 99 -> 24; 100 -> 162; 101 -> 20; 102 -> 171; 103 -> 240
          104 -> 218; 105 -> 82; 106 -> 188; 107 -> 223; 108 -> 201; 109 -> 145; 110 -> 94; 111 -> 129
          112 -> 202; 113 -> 219; 114 -> 200; 115 -> 215; 116 -> 0; 117 -> 144; 118 -> 213; 119 -> 59
          120 -> 49; 121 -> 141; 122 -> 61; 123 -> 228; 124 -> 126; 125 -> 108; 126 -> 36; 127 -> 26
          128 -> 80; 129 -> 74; 130 -> 165; 131 -> 216; 132 -> 150; 133 -> 52; 134 -> 175; 135 -> 47
          136 -> 230; 137 -> 33; 138 -> 156; 139 -> 187; 140 -> 68; 141 -> 50; 142 -> 198; 143 -> 117
          144 -> 21; 145 -> 78; 146 -> 254; 147 -> 107; 148 -> 106; 149 -> 186; 150 -> 174; 151 -> 155
          152 -> 75; 153 -> 119; 154 -> 105; 155 -> 64; 156 -> 53; 157 -> 122; 158 -> 233; 159 -> 221
          160 -> 137; 161 -> 194; 162 -> 15; 163 -> 184; 164 -> 134; 165 -> 81; 166 -> 242; 167 -> 172
          168 -> 72; 169 -> 235; 170 -> 9; 171 -> 128; 172 -> 123; 173 -> 140; 174 -> 28; 175 -> 14
          176 -> 147; 177 -> 19; 178 -> 63; 179 -> 114; 180 -> 143; 181 -> 189; 182 -> 132; 183 -> 22
          184 -> 124; 185 -> 237; 186 -> 210; 187 -> 193; 188 -> 71; 189 -> 214; 190 -> 211; 191 -> 45
          192 -> 13; 193 -> 98; 194 -> 66; 195 -> 179; 196 -> 113; 197 -> 35; 198 -> 31; 199 -> 167
          200 -> 197; 201 -> 46; 202 -> 120; 203 -> 253; 204 -> 142; 205 -> 131; 206 -> 241; 207 -> 115
          208 -> 86; 209 -> 76; 210 -> 118; 211 -> 222; 212 -> 58; 213 -> 135; 214 -> 67; 215 -> 170
          216 -> 23; 217 -> 8; 218 -> 6; 219 -> 11; 220 -> 238; 221 -> 199; 222 -> 181; 223 -> 191
          224 -> 10; 225 -> 39; 226 -> 180; 227 -> 133; 228 -> 65; 229 -> 89; 230 -> 203; 231 -> 255
          232 -> 138; 233 -> 204; 234 -> 40; 235 -> 146; 236 -> 205; 237 -> 34; 238 -> 247; 239 -> 111
          240 -> 250; 241 -> 88; 242 -> 183; 243 -> 249; 244 -> 206; 245 -> 100; 246 -> 25; 247 -> 97
          248 -> 212; 249 -> 149; 250 -> 79; 251 -> 239; 252 -> 163; 253 -> 148; 254 -> 30; else -> 87
        }
        // keyBits xor seed forms the key whose low two bytes seed the even and odd streams.
        unscramble(chars, base, keyBits xor seed)
        // Interned and cached, so later calls with the same slot return the same instance without
        // decoding again.
        decodedStrings[index] = String(chars).intern()
      }
      return decodedStrings[index]!!
    }

    private fun decodeCompanionString(slot: Int, keyBits: Int, seed: Int): String {
      // Same scheme as decodeString, with its own constant, table and two-slot cache.
      val index = (slot xor seed xor 0x37ee) and 0xffff
      if (decodedCompanionStrings[index] == null) {
        val chars = encodedCompanionStrings[index]!!.toCharArray()
        val base = when (chars[0].code and 0xff) {
          0 -> 248; 1 -> 170; 2 -> 180; 3 -> 18; 4 -> 151; 5 -> 70; 6 -> 122; 7 -> 134
          8 -> 42; 9 -> 117; 10 -> 228; 11 -> 203; 12 -> 123; 13 -> 213; 14 -> 44; 15 -> 145
          16 -> 254; 17 -> 131; 18 -> 177; 19 -> 238; 20 -> 190; 21 -> 133; 22 -> 192; 23 -> 118
          24 -> 246; 25 -> 222; 26 -> 152; 27 -> 77; 28 -> 98; 29 -> 10; 30 -> 47; 31 -> 86
          32 -> 139; 33 -> 179; 34 -> 155; 35 -> 186; 36 -> 239; 37 -> 159; 38 -> 136; 39 -> 54
          40 -> 65; 41 -> 156; 42 -> 234; 43 -> 125; 44 -> 66; 45 -> 251; 46 -> 225; 47 -> 1
          48 -> 215; 49 -> 35; 50 -> 124; 51 -> 85; 52 -> 242; 53 -> 31; 54 -> 217; 55 -> 237
          56 -> 204; 57 -> 48; 58 -> 165; 59 -> 114; 60 -> 206; 61 -> 26; 62 -> 160; 63 -> 169
          64 -> 178; 65 -> 255; 66 -> 92; 67 -> 104; 68 -> 13; 69 -> 57; 70 -> 109; 71 -> 111
          72 -> 168; 73 -> 58; 74 -> 91; 75 -> 103; 76 -> 37; 77 -> 43; 78 -> 8; 79 -> 226
          80 -> 60; 81 -> 142; 82 -> 9; 83 -> 188; 84 -> 38; 85 -> 162; 86 -> 0; 87 -> 221
          88 -> 231; 89 -> 197; 90 -> 95; 91 -> 32; 92 -> 80; 93 -> 71; 94 -> 46; 95 -> 245
          96 -> 212; 97 -> 227; 98 -> 144; 99 -> 112; 100 -> 241; 101 -> 83; 102 -> 181; 103 -> 220
          104 -> 243; 105 -> 240; 106 -> 73; 107 -> 67; 108 -> 202; 109 -> 119; 110 -> 74; 111 -> 126
          112 -> 143; 113 -> 20; 114 -> 135; 115 -> 250; 116 -> 153; 117 -> 68; 118 -> 218; 119 -> 29
          120 -> 113; 121 -> 87; 122 -> 94; 123 -> 121; 124 -> 84; 125 -> 64; 126 -> 36; 127 -> 249
          128 -> 140; 129 -> 137; 130 -> 22; 131 -> 216; 132 -> 138; 133 -> 99; 134 -> 205; 135 -> 166
          136 -> 108; 137 -> 17; 138 -> 189; 139 -> 127; 140 -> 158; 141 -> 16; 142 -> 12; 143 -> 25
          144 -> 253; 145 -> 93; 146 -> 244; 147 -> 51; 148 -> 129; 149 -> 208; 150 -> 49; 151 -> 164
          152 -> 3; 153 -> 61; 154 -> 224; 155 -> 154; 156 -> 193; 157 -> 106; 158 -> 147; 159 -> 14
          160 -> 210; 161 -> 174; 162 -> 172; 163 -> 173; 164 -> 96; 165 -> 24; 166 -> 23; 167 -> 157
          168 -> 149; 169 -> 191; 170 -> 148; 171 -> 52; 172 -> 56; 173 -> 62; 174 -> 45; 175 -> 207
          176 -> 76; 177 -> 101; 178 -> 230; 179 -> 11; 180 -> 187; 181 -> 252; 182 -> 50; 183 -> 21
          184 -> 82; 185 -> 141; 186 -> 247; 187 -> 209; 188 -> 6; 189 -> 223; 190 -> 194; 191 -> 182
          192 -> 2; 193 -> 175; 194 -> 198; 195 -> 211; 196 -> 75; 197 -> 130; 198 -> 97; 199 -> 100
          200 -> 171; 201 -> 200; 202 -> 120; 203 -> 167; 204 -> 183; 205 -> 19; 206 -> 30; 207 -> 236
          208 -> 176; 209 -> 27; 210 -> 7; 211 -> 229; 212 -> 72; 213 -> 161; 214 -> 214; 215 -> 235
          216 -> 28; 217 -> 15; 218 -> 63; 219 -> 232; 220 -> 116; 221 -> 150; 222 -> 105; 223 -> 184
          224 -> 201; 225 -> 90; 226 -> 196; 227 -> 102; 228 -> 115; 229 -> 107; 230 -> 34; 231 -> 39
          232 -> 128; 233 -> 219; 234 -> 40; 235 -> 233; 236 -> 53; 237 -> 199; 238 -> 55; 239 -> 132
          240 -> 79; 241 -> 59; 242 -> 69; 243 -> 5; 244 -> 4; 245 -> 89; 246 -> 81; 247 -> 78
          248 -> 146; 249 -> 41; 250 -> 185; 251 -> 88; 252 -> 195; 253 -> 33; 254 -> 163; else -> 110
        }
        unscramble(chars, base, keyBits xor seed)
        decodedCompanionStrings[index] = String(chars).intern()
      }
      return decodedCompanionStrings[index]!!
    }

    // Even and odd positions use separate rolling keys derived from the low and high byte of the mixed key.
    private fun unscramble(chars: CharArray, base: Int, mixedKey: Int) {
      // The starting key is the low byte minus base, wrapped into 0..255. For mixedKey 0x1234 and
      // base 0x40: 0x34 - 0x40 = -12, which becomes 244.
      var even = (mixedKey and 0xff) - base
      if (even < 0) {
        even += 256
      }
      // The second byte minus base, wrapped the same way; for mixedKey 0x1234 and base 0x10 it is
      // 0x12 - 0x10 = 2.
      var odd = ((mixedKey and 0xffff) ushr 8) - base
      if (odd < 0) {
        odd += 256
      }
      for (index in chars.indices) {
        if (index % 2 == 0) {
          chars[index] = (chars[index].code xor even).toChar()
          // The next key is the current one rotated right by 3 within 8 bits, XORed with the
          // decoded char and masked to a byte. For example, 0x24 rotates to 0x84, so each key
          // depends on all earlier decoded chars at that parity.
          even = (((even ushr 3) or (even shl 5)) xor chars[index].code) and 0xff
        }
        else {
          chars[index] = (chars[index].code xor odd).toChar()
          odd = (((odd ushr 3) or (odd shl 5)) xor chars[index].code) and 0xff
        }
      }
    }
  }

  class MyModelListener : AppExtListener<DocumentsOperationModel, RequestResponseModel> {
    /**
     * Called when a session's RequestResponseModel is created; it binds that session's executor
     * for the extension's lifetime.
     */
    override fun extensionCreated(lifetime: Lifetime, session: ClientAppSession, parent: DocumentsOperationModel, model: RequestResponseModel) {
      getInstance(session).bindWithModel(lifetime, model)
    }
  }
}
