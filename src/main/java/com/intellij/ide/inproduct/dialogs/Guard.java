package com.intellij.ide.inproduct.dialogs;

import com.intellij.jbaaccount.model.AgreementContext;
import com.intellij.diagnostic.LoadingState;
import com.intellij.ide.AppLifecycleListener;
import com.intellij.ide.agreement.AgreementService;
import com.intellij.ide.remote.NotificationData;
import com.intellij.ide.remote.NotificationTypeSource;
import com.intellij.ide.inproduct.remote.RemoteAction;
import com.intellij.ide.ui.InProductNotificationDialog;
import com.intellij.notification.Notification;
import com.intellij.notification.NotificationAction;
import com.intellij.notification.NotificationType;
import com.intellij.notification.Notifications;
import com.intellij.notification.NotificationsManager;
import com.intellij.openapi.application.Application;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.application.ModalityState;
import com.intellij.openapi.util.JDOMUtil;
import com.intellij.openapi.util.NlsContexts;
import com.intellij.openapi.util.NlsSafe;
import com.intellij.util.concurrency.AppExecutorUtil;
import com.intellij.util.ui.EdtInvocationManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Predicate;

import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import org.jdom.Element;
import org.jdom.Namespace;
import org.jetbrains.annotations.NotNull;

import com.jetbrains.codeWithMe.model.ReflectionBridge;
import com.jetbrains.config.xml.CertificateStatus;

public final class Guard {
  private static AgreementService[] cachedHandles;
  private static final String[] encodedStrings;
  private static final String[] decodedStrings;

  // Unpacks the string table from the packed chunks.
  static {
    String[] strings = new String[21];
    int count = 0;
    setCachedHandles(null);
    String packed = "";
    int packedLength = ""
        .length();
    char chunkLength = '\u000b';
    int offset = -1;
    l1: while (true) {
      int seed = 95;
      offset++;
      String chunk = packed.substring(offset, offset + chunkLength);
      int stage = -1;
      while (true) {
        int currentStage = stage;
        int stageCopy = stage;
        char[] chars = chunk.toCharArray();
        int charCount = chars.length;
        int position = 0;
        int limit = charCount;
        char[] buffer = chars;
        int seedCopy = seed;
        int decoding;
        if (charCount <= 1) {
          decoding = 0;
        }
        else {
          decoding = 1;
        }
        while (true) {
          if (decoding != 0) {
            int limitCopy = limit;
            char[] bufferCopy = buffer;
            int seedCopy2 = seedCopy;
            limit = limitCopy;
            if (limitCopy <= position) {
              String decoded = new String(buffer).intern();
              int limitCopy2 = limit;
              switch (currentStage) {
              case 0:
                strings[count++] = decoded;
                if ((offset += chunkLength) < packedLength) {
                  chunkLength = packed.charAt(offset);
                  break;
                }
                encodedStrings = strings;
                decodedStrings = new String[21];
                break l1;
              default:
                strings[count++] = decoded;
                if ((offset += chunkLength) < packedLength) {
                  chunkLength = packed.charAt(offset);
                  continue l1;
                }
                packed = "";
                packedLength = ""
                    .length();
                chunkLength = '\u0018';
                offset = -1;
                break;
              }
              seed = 41;
              offset++;
              chunk = packed.substring(offset, offset + chunkLength);
              stage = 0;
              break;
            }
            decoding = 0;
            continue;
          }
          int maskSource = seedCopy;
          char[] target = buffer;
          int index = position;
          while (true) {
            char[] targetCopy = target;
            int indexCopy = index;
            int mask = maskSource;
            char current = target[index];
            int salt;
            switch (position % 7) {
            case 0:
              salt = 51;
              break;
            case 1:
              salt = 20;
              break;
            case 2:
              salt = 117;
              break;
            case 3:
              salt = 14;
              break;
            case 4:
              salt = 99;
              break;
            case 5:
              salt = 36;
              break;
            default:
              salt = 12;
              break;
            }
            targetCopy[indexCopy] = (char)(current ^ (mask ^ salt));
            position++;
            if (seedCopy != 0) {
              decoding = 1;
              break;
            }
            maskSource = seedCopy;
            target = buffer;
            index = seedCopy;
          }
        }
      }
    }
  }

  public static void applyFocusTraversalKeys(JTextArea textArea, long key) {
    try {
      Object[] forwardArgs = ReflectionBridge.args(KeyStroke.getKeyStroke(decryptString(-1215018900 - -3765,
          1215018900 + 9677, (int)key)));
      Method forwardMethod = ReflectionBridge.method(-2466920950755786898L, key);
      Set forward;
      try {
        forward = (Set)forwardMethod.invoke(null, forwardArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      textArea.setFocusTraversalKeys(0, forward);
      Object[] backwardArgs = ReflectionBridge.args(KeyStroke.getKeyStroke(decryptString(-1215018900 - -3764,
          1215018900 + 5273, (int)key)));
      Method backwardMethod = ReflectionBridge.method(-2466920950755786898L, key);
      Set backward;
      try {
        backward = (Set)backwardMethod.invoke(null, backwardArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      textArea.setFocusTraversalKeys(1, backward);
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public static void showNotification(@NlsContexts.NotificationTitle char keyHigh, @NlsContexts.NotificationContent short keyMid,
      @NlsContexts.NotificationTitle String title, int keyLow, @NlsContexts.NotificationContent String content,
      NotificationType notificationType) {
    try {
      long key = (long)keyHigh << 48 | (long)keyMid << 48 >>> 16 | (long)keyLow << 32 >>> 32;
      long parseKey = key ^ 0x1d68eb1005f0L;
      long displayKey = key ^ 0x5f651378a7b2L;
      long sourceKey = key ^ 0x6a7b5933d6fcL;
      int sourceKeyHigh = (int)(sourceKey >>> 48);
      int sourceKeyMid = (int)(sourceKey << 16 >>> 48);
      int sourceKeyLow = (int)(sourceKey << 32 >>> 32);
      long textKey = key ^ 0x23b837219dbeL;
      int textKeyHigh = (int)(textKey >>> 48);
      int textKeyMid = (int)(textKey << 16 >>> 48);
      int textKeyLow = (int)(textKey << 32 >>> 32);
      long contentKey = key ^ 0x29f330441335L;
      long typeKey = key ^ 0x727c66cc559eL;
      AgreementService[] handles = getCachedHandles();
      Object[] parseArgs = ReflectionBridge.args(parseKey, title, content);
      Method parseMethod = ReflectionBridge.method(-8567152653793963263L, key);
      NotificationData data;
      AgreementService[] handlesCopy;
      try {
        data = (NotificationData)parseMethod.invoke(null, parseArgs);
        handlesCopy = handles;
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      NotificationData target;
      Object[] sourceArgs;
      l1: {
        l2: {
          IllegalArgumentException e;
          l3: {
            IllegalArgumentException e1;
            l4: {
              try {
                target = data;
                sourceArgs = handlesCopy;
                if (keyHigh < '\0') {
                  break l1;
                }
                if (sourceArgs != null) {
                  break l2;
                }
                if (target != null) {
                  break l3;
                }
              }
              catch (IllegalArgumentException e2) {
                try {
                  throw passThroughError(e2);
                }
                catch (IllegalArgumentException e3) {
                  e1 = e3;
                  break l4;
                }
              }
              try {
                try {
                  // The content could not be parsed, show it as plain text
                  Object[] fallbackArgs = ReflectionBridge.args(title, content, displayKey, notificationType,
                      (Function<Notification, Notification>)notification -> notification);
                  Method notifyMethod = ReflectionBridge.method(-8567866620186892467L, key);
                  try {
                    notifyMethod.invoke(null, fallbackArgs);
                  }
                  catch (InvocationTargetException e2) {
                    throw e2.getTargetException();
                  }
                  if (handlesCopy != null) {
                    break l3;
                  }
                  return;
                }
                catch (IllegalArgumentException e2) {
                  e1 = e2;
                }
              }
              catch (IllegalArgumentException e2) {
                e = e2;
                throw passThroughError(e);
              }
            }
            try {
              throw passThroughError(e1);
            }
            catch (IllegalArgumentException e2) {
              e = e2;
              throw passThroughError(e);
            }
          }
          try {
            target = data;
            break l2;
          }
          catch (IllegalArgumentException e1) {
            e = e1;
          }
          throw passThroughError(e);
        }
        sourceArgs = ReflectionBridge.args((char)sourceKeyHigh, (short)sourceKeyMid, sourceKeyLow);
      }
      Method sourceMethod = ReflectionBridge.method(-8567915931578727015L, key);
      NotificationData sourceTarget = target;
      Object[] sourceInvokeArgs = sourceArgs;
      NotificationTypeSource source;
      try {
        source = (NotificationTypeSource)sourceMethod.invoke(sourceTarget, sourceInvokeArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      String notificationTitle;
      String notificationContent;
      NotificationType resolvedType;
      l5: {
        NotificationTypeSource typeSource;
        Object[] typeArgs;
        l6: {
          l7: {
            l8: {
              IllegalArgumentException e;
              try {
                Object[] titleArgs = ReflectionBridge.args((char)textKeyHigh, (short)textKeyMid, textKeyLow);
                Method titleMethod = ReflectionBridge.method(-8567682728120131871L, key);
                try {
                  notificationTitle = (String)titleMethod.invoke(data, titleArgs);
                }
                catch (InvocationTargetException e1) {
                  throw e1.getTargetException();
                }
                Object[] contentArgs = ReflectionBridge.args(contentKey);
                Method contentMethod = ReflectionBridge.method(-8567761422671495887L, key);
                try {
                  notificationContent = (String)contentMethod.invoke(data, contentArgs);
                }
                catch (InvocationTargetException e1) {
                  throw e1.getTargetException();
                }
                typeSource = source;
                typeArgs = handlesCopy;
                if (keyLow < 0) {
                  break l6;
                }
                if (typeArgs != null) {
                  break l7;
                }
                if (typeSource != null) {
                  break l8;
                }
              }
              catch (IllegalArgumentException e1) {
                try {
                  throw passThroughError(e1);
                }
                catch (IllegalArgumentException e2) {
                  e = e2;
                  throw passThroughError(e);
                }
              }
              try {
                resolvedType = notificationType;
                break l5;
              }
              catch (IllegalArgumentException e1) {
                e = e1;
              }
              throw passThroughError(e);
            }
            typeSource = source;
          }
          typeArgs = ReflectionBridge.args(typeKey);
        }
        Method typeMethod = ReflectionBridge.method(-8567553978034118510L, key);
        NotificationTypeSource typeTarget = typeSource;
        Object[] typeInvokeArgs = typeArgs;
        try {
          resolvedType = (NotificationType)typeMethod.invoke(typeTarget, typeInvokeArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      Object[] notifyArgs = ReflectionBridge.args(notificationTitle, notificationContent, displayKey, resolvedType,
          (Function<Notification, Notification>)notification -> {
        try {
          long lambdaKey = 103080614276942L;
          long actionsKey = lambdaKey ^ 0x57d22dce7bb2L;
          long actionKey = lambdaKey ^ 0x236ab34f1160L;
          AgreementService[] lambdaHandles = getCachedHandles();
          Object[] actionsArgs = ReflectionBridge.args(actionsKey);
          Method actionsMethod = ReflectionBridge.method(-5978075453877090484L, lambdaKey);
          Object actions;
          try {
            actions = actionsMethod.invoke(data, actionsArgs);
          }
          catch (InvocationTargetException e4) {
            throw e4.getTargetException();
          }
          Object[] iteratorArgs = ReflectionBridge.noArgs();
          Method iteratorMethod = ReflectionBridge.method(-5900468394207240213L, lambdaKey);
          Iterator iterator;
          AgreementService[] handlesSnapshot;
          try {
            iterator = (Iterator)iteratorMethod.invoke(actions, iteratorArgs);
            handlesSnapshot = lambdaHandles;
          }
          catch (InvocationTargetException e4) {
            throw e4.getTargetException();
          }
          Notification result;
          while (true) {
            Object[] hasNextArgs = ReflectionBridge.noArgs();
            Method hasNextMethod = ReflectionBridge.method(-5900830246396576339L, lambdaKey);
            boolean hasNext;
            try {
              hasNext = (Boolean)hasNextMethod.invoke(iterator, hasNextArgs);
            }
            catch (InvocationTargetException e4) {
              throw e4.getTargetException();
            }
            if (!hasNext) {
              break;
            }
            Object[] nextArgs = ReflectionBridge.noArgs();
            Method nextMethod = ReflectionBridge.method(-5900617724573402340L, lambdaKey);
            Object next;
            try {
              next = nextMethod.invoke(iterator, nextArgs);
            }
            catch (InvocationTargetException e4) {
              throw e4.getTargetException();
            }
            RemoteAction remoteAction = (RemoteAction)next;
            try {
              Object[] createArgs = ReflectionBridge.args(actionKey);
              Method createMethod = ReflectionBridge.method(-5978960848040683796L, lambdaKey);
              NotificationAction action;
              try {
                action = (NotificationAction)createMethod.invoke(remoteAction, createArgs);
              }
              catch (InvocationTargetException e4) {
                throw e4.getTargetException();
              }
              result = notification.addAction(action);
              if (handlesSnapshot != null) {
                return result;
              }
              if (handlesSnapshot == null) {
                continue;
              }
            }
            catch (IllegalArgumentException e4) {
              throw passThroughError(e4);
            }
            break;
          }
          result = notification;
          return result;
        }
        catch (Throwable thrown) {
          throw sneakyThrow(thrown);
        }
      });
      Method notifyMethod = ReflectionBridge.method(-8567866620186892467L, key);
      try {
        notifyMethod.invoke(null, notifyArgs);
        return;
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  private static NotificationData parseNotification(@NlsContexts.NotificationTitle long key, @NlsContexts.NotificationTitle String title, String message) {
    AgreementService @NlsSafe [] handles = getCachedHandles();
    try {
      @NlsSafe Element root = JDOMUtil.load(message);
      if (decryptString(673830870 + 11927, -673830870 - 18493, (int)key).equals(root.getName())) {
        Namespace ns = root.getNamespace();
        String displayId = root.getChildText(decryptString(673830870 + 11926, 673830870 + 26033, (int)key), ns);
        String bodyText;
        l1: {
          try {
            bodyText = displayId;
            if (handles != null) {
              break l1;
            }
            if (bodyText == null) {
              return null;
            }
          }
          catch (Throwable e) {
            throw passThroughError(e);
          }
          bodyText = root.getChildText(decryptString(673830870 + 11925, -673830870 + -(char)-30921, (int)key), ns);
        }
        String text = bodyText;
        String sourceName = root.getChildText(decryptString(673830870 + 11924, 673830870 + 18124, (int)key), ns);
        NotificationTypeSource source;
        l2: {
          boolean matches;
          AgreementService[] handlesCopy;
          Throwable e;
          l3: {
            l4: {
              Throwable e1;
              l5: {
                try {
                  matches = decryptString(673830870 + 11923, -673830870 + -(char)-30857, (int)key)
                      .equals(sourceName);
                  handlesCopy = handles;
                  if (key < 0L) {
                    break l3;
                  }
                  if (handlesCopy != null) {
                    break l4;
                  }
                  if (!matches) {
                    break l5;
                  }
                }
                catch (Throwable e2) {
                  throw passThroughError(e2);
                }
                source = (NotificationTypeSource)ReflectionBridge.field(-8293404442348505994L, key).get(null);
                try {
                  if (handles == null) {
                    break l2;
                  }
                }
                catch (Throwable e2) {
                  e1 = e2;
                  throw passThroughError(e1);
                }
              }
              try {
                matches = decryptString(673830870 + 11922, 673830870 + (char)-28344, (int)key).equals(sourceName);
                break l4;
              }
              catch (Throwable e2) {
                e1 = e2;
              }
              throw passThroughError(e1);
            }
            try {
              handlesCopy = handles;
            }
            catch (Throwable e1) {
              e = e1;
              throw passThroughError(e);
            }
          }
          l6: {
            Throwable e1;
            l7: {
              try {
                if (handlesCopy != null) {
                  break l6;
                }
                if (!matches) {
                  break l7;
                }
              }
              catch (Throwable e2) {
                e = e2;
                throw passThroughError(e);
              }
              source = (NotificationTypeSource)ReflectionBridge.field(-8293616469634298268L, key).get(null);
              try {
                if (handles == null) {
                  break l2;
                }
              }
              catch (Throwable e2) {
                e1 = e2;
                throw passThroughError(e1);
              }
            }
            try {
              matches = decryptString(673830870 + 11921, -673830870 - 13886, (int)key).equals(sourceName);
              break l6;
            }
            catch (Throwable e2) {
              e1 = e2;
            }
            throw passThroughError(e1);
          }
          if (matches) {
            source = (NotificationTypeSource)ReflectionBridge.field(-8293558551902709137L, key).get(null);
            if (handles == null) {
              break l2;
            }
          }
          source = null;
        }
        Element actionXmlElement = root.getChild(decryptString(673830870 + 11920, -673830870 + -(char)-28811, (int)key), ns);
        Object current = actionXmlElement;
        List actions;
        l8: {
          InvocationTargetException e;
          l9: {
            if (key > 0L) {
              if (current != null) {
                actions = new ArrayList<>();
                List children = actionXmlElement.getChildren(decryptString(673830870 + 11919, -673830870 - 29865, (int)key),
                    ns);
                Object[] iteratorArgs = ReflectionBridge.noArgs();
                Method iteratorMethod = ReflectionBridge.method(-8072798786251673346L, key);
                Iterator iterator;
                try {
                  iterator = (Iterator)iteratorMethod.invoke(children, iteratorArgs);
                }
                catch (InvocationTargetException e1) {
                  throw e1.getTargetException();
                }
                l10: while (true) {
                  Object[] hasNextArgs = ReflectionBridge.noArgs();
                  Method hasNextMethod = ReflectionBridge.method(-8074334337373922237L, key);
                  boolean hasNext;
                  try {
                    hasNext = (Boolean)hasNextMethod.invoke(iterator, hasNextArgs);
                  }
                  catch (InvocationTargetException e1) {
                    throw e1.getTargetException();
                  }
                  int state;
                  if (hasNext) {
                    Object[] nextArgs = ReflectionBridge.noArgs();
                    Method nextMethod = ReflectionBridge.method(-8074124113341474062L, key);
                    try {
                      current = nextMethod.invoke(iterator, nextArgs);
                    }
                    catch (InvocationTargetException e1) {
                      throw e1.getTargetException();
                    }
                    state = 0;
                  }
                  else {
                    state = 1;
                  }
                  while (true) {
                    if (state == 0) {
                      Element actionElement = (Element)current;
                      String name = actionElement.getChildText(decryptString(673830870 + 11918,
                          -673830870 + -(char)-28304, (int)key), ns);
                      l12: {
                        String url;
                        l13: {
                          Throwable e1;
                          l14: {
                            Throwable e2;
                            try {
                              if (handles != null) {
                                break l8;
                              }
                              try {
                                url = name;
                                if (handles == null) {
                                  try {
                                    if (url == null) {
                                      break l12;
                                    }
                                    url = actionElement.getChildText(decryptString(673830870 + 11917,
                                        -673830870 - 12029, (int)key), ns);
                                  }
                                  catch (Throwable e3) {
                                    e1 = e3;
                                    break l14;
                                  }
                                }
                                break l13;
                              }
                              catch (Throwable e3) {
                                e2 = e3;
                              }
                            }
                            catch (Throwable e3) {
                              try {
                                throw passThroughError(e3);
                              }
                              catch (Throwable e4) {
                                e2 = e4;
                              }
                            }
                            try {
                              throw passThroughError(e2);
                            }
                            catch (Throwable e3) {
                              e1 = e3;
                            }
                          }
                          throw passThroughError(e1);
                        }
                        String link = url;
                        try {
                          if (key > 0L && link != null) {
                            List targetList = actions;
                            Object[] addArgs = ReflectionBridge.args(new ActionLink2(name, link));
                            Method addMethod = ReflectionBridge.method(-8071967517147106249L, key);
                            try {
                              addMethod.invoke(targetList, addArgs);
                            }
                            catch (InvocationTargetException e1) {
                              throw e1.getTargetException();
                            }
                          }
                        }
                        catch (Throwable e1) {
                          throw passThroughError(e1);
                        }
                      }
                      if (handles != null) {
                        state = 1;
                        continue;
                      }
                      break;
                    }
                    current = handles;
                    if (key > 0L) {
                      if (key >= 0L) {
                        if (current != null) {
                          break l10;
                        }
                        break l8;
                      }
                      break l9;
                    }
                    state = 0;
                  }
                }
              }
              Object[] emptyArgs = ReflectionBridge.noArgs();
              Method emptyListMethod = ReflectionBridge.method(-8133015903696592931L, key);
              try {
                current = emptyListMethod.invoke(null, emptyArgs);
              }
              catch (InvocationTargetException e1) {
                e = e1;
                throw e.getTargetException();
              }
            }
          }
          try {
            if (false) {
              throw (InvocationTargetException)null;
            }
            actions = (List)current;
            break l8;
          }
          catch (InvocationTargetException e1) {
            e = e1;
          }
          throw e.getTargetException();
        }
        return new ParsedNotification(source, text, title, displayId, actions);
      }
      return null;
    }
    catch (Throwable e) {
      return null;
    }
  }

  public static void showInProductNotification(AgreementContext context, NotificationData data, long key) {
    try {
      long enabledKey = key ^ 0x290f877da9e7L;
      int enabledKeyHigh = (int)(enabledKey >>> 48);
      int enabledKeyMid = (int)(enabledKey << 16 >>> 48);
      int enabledKeyLow = (int)(enabledKey << 32 >>> 32);
      long levelKey = key ^ 0x5f97be3d97e0L;
      long titleKey = key ^ 0x2305828110cbL;
      int titleKeyHigh = (int)(titleKey >>> 48);
      int titleKeyMid = (int)(titleKey << 16 >>> 48);
      int titleKeyLow = (int)(titleKey << 32 >>> 32);
      long contentKey = key ^ 0x294e85e49e40L;
      long sourceKey = key ^ 0x6ac6ec935b89L;
      int sourceKeyHigh = (int)(sourceKey >>> 48);
      int sourceKeyMid = (int)(sourceKey << 16 >>> 48);
      int sourceKeyLow = (int)(sourceKey << 32 >>> 32);
      long typeKey = key ^ 0x72c1d36cd8ebL;
      long displayKey = key ^ 0x5fd8a6d82ac7L;
      AgreementService[] handles = getCachedHandles();
      NotificationData target;
      Object[] titleArgs;
      l1: {
        l2: {
          IllegalArgumentException e;
          l3: {
            int value;
            l4: {
              IllegalArgumentException e1;
              IllegalArgumentException e2;
              l5: {
                try {
                  Object[] enabledArgs = ReflectionBridge.args((char)enabledKeyHigh, (short)enabledKeyMid, enabledKeyLow);
                  Method enabledMethod = ReflectionBridge.method(296291805147488692L, key);
                  try {
                    value = ((Boolean)enabledMethod.invoke(context, enabledArgs)).booleanValue() ? 1 : 0;
                  }
                  catch (InvocationTargetException e3) {
                    throw e3.getTargetException();
                  }
                  if (handles != null) {
                    break l4;
                  }
                  if (value == 0) {
                    break l3;
                  }
                }
                catch (IllegalArgumentException e3) {
                  try {
                    throw passThroughError(e3);
                  }
                  catch (IllegalArgumentException e4) {
                    e1 = e4;
                    break l5;
                  }
                }
                try {
                  try {
                    target = data;
                    titleArgs = handles;
                    if (key < 0L) {
                      break l1;
                    }
                    if (titleArgs != null) {
                      break l2;
                    }
                  }
                  catch (IllegalArgumentException e3) {
                    e1 = e3;
                    break l5;
                  }
                  Object[] levelArgs = ReflectionBridge.args(levelKey);
                  Method levelMethod = ReflectionBridge.method(318924018169419927L, key);
                  NotificationData levelTarget = target;
                  try {
                    value = (Integer)levelMethod.invoke(levelTarget, levelArgs);
                    break l4;
                  }
                  catch (InvocationTargetException e3) {
                    throw e3.getTargetException();
                  }
                }
                catch (IllegalArgumentException e3) {
                  e2 = e3;
                  throw passThroughError(e2);
                }
              }
              try {
                throw passThroughError(e1);
              }
              catch (IllegalArgumentException e3) {
                e2 = e3;
              }
              throw passThroughError(e2);
            }
            IllegalArgumentException e1;
            l6: {
              try {
                if (key >= 0L) {
                  if (value < 0) {
                    break l3;
                  }
                  value = InProductNotificationDialog.enabled() ? 1 : 0;
                }
                if (value == 0) {
                  break l3;
                }
              }
              catch (IllegalArgumentException e2) {
                try {
                  throw passThroughError(e2);
                }
                catch (IllegalArgumentException e3) {
                  e1 = e3;
                  break l6;
                }
              }
              try {
                try {
                  Application application = ApplicationManager.getApplication();
                  Object[] invokeArgs = ReflectionBridge.args((Runnable)() -> {
                    try {
                      long dialogKey = 49071585252185L;
                      Object[] daysArgs = ReflectionBridge.args(dialogKey ^ 0xab76930c29cL);
                      Method daysMethod = ReflectionBridge.method(5841554184550829547L,
                          dialogKey);
                      int days;
                      try {
                        days = (Integer)daysMethod.invoke(data, daysArgs);
                      }
                      catch (InvocationTargetException e5) {
                        throw e5.getTargetException();
                      }
                      Object[] timeArgs = ReflectionBridge.noArgs();
                      Method timeMethod = ReflectionBridge.method(5949466536946299117L,
                          dialogKey);
                      long time;
                      try {
                        time = (Long)timeMethod.invoke(null, timeArgs);
                      }
                      catch (InvocationTargetException e5) {
                        throw e5.getTargetException();
                      }
                      InProductNotificationDialog dialog = new InProductNotificationDialog(null,
                          days, time);
                      dialog.show();
                      dialog.handleAction();
                    }
                    catch (Throwable thrown) {
                      throw sneakyThrow(thrown);
                    }
                  }, ModalityState.nonModal());
                  Method invokeLaterMethod = ReflectionBridge.method(572664568681996372L, key);
                  try {
                    invokeLaterMethod.invoke(application, invokeArgs);
                  }
                  catch (InvocationTargetException e2) {
                    throw e2.getTargetException();
                  }
                  if (handles != null) {
                    break l3;
                  }
                  return;
                }
                catch (IllegalArgumentException e2) {
                  e1 = e2;
                }
              }
              catch (IllegalArgumentException e2) {
                e = e2;
                throw passThroughError(e);
              }
            }
            try {
              throw passThroughError(e1);
            }
            catch (IllegalArgumentException e2) {
              e = e2;
              throw passThroughError(e);
            }
          }
          try {
            target = data;
            break l2;
          }
          catch (IllegalArgumentException e1) {
            e = e1;
          }
          throw passThroughError(e);
        }
        titleArgs = ReflectionBridge.args((char)titleKeyHigh, (short)titleKeyMid, titleKeyLow);
      }
      Method titleMethod = ReflectionBridge.method(318763051690414996L, key);
      NotificationData titleTarget = target;
      Object[] titleInvokeArgs = titleArgs;
      Object notificationTitle;
      try {
        notificationTitle = titleMethod.invoke(titleTarget, titleInvokeArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] contentArgs = ReflectionBridge.args(contentKey);
      Method contentMethod = ReflectionBridge.method(318685598355173444L, key);
      Object notificationContent;
      try {
        notificationContent = contentMethod.invoke(data, contentArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] sourceArgs = ReflectionBridge.args((char)sourceKeyHigh, (short)sourceKeyMid, sourceKeyLow);
      Method sourceMethod = ReflectionBridge.method(319093011847284972L, key);
      Object source;
      try {
        source = sourceMethod.invoke(data, sourceArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] typeArgs = ReflectionBridge.args(typeKey);
      Method typeMethod = ReflectionBridge.method(318893219086216679L, key);
      Object type;
      try {
        type = typeMethod.invoke(source, typeArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] notifyArgs = ReflectionBridge.args(notificationTitle, notificationContent, displayKey, type,
          (Function<Notification, Notification>)notification -> {
        try {
          long lambdaKey = 28751129883652L;
          long actionsKey = lambdaKey ^ 0x10345a49e0f8L;
          long actionKey = lambdaKey ^ 0x648cc4c88a2aL;
          AgreementService[] lambdaHandles = getCachedHandles();
          Object[] actionsArgs = ReflectionBridge.args(actionsKey);
          Method actionsMethod = ReflectionBridge.method(3910210700440181766L, lambdaKey);
          Object actions;
          try {
            actions = actionsMethod.invoke(data, actionsArgs);
          }
          catch (InvocationTargetException e5) {
            throw e5.getTargetException();
          }
          Object[] iteratorArgs = ReflectionBridge.noArgs();
          Method iteratorMethod = ReflectionBridge.method(3843563517116155041L, lambdaKey);
          Iterator iterator;
          AgreementService[] handlesSnapshot;
          try {
            iterator = (Iterator)iteratorMethod.invoke(actions, iteratorArgs);
            handlesSnapshot = lambdaHandles;
          }
          catch (InvocationTargetException e5) {
            throw e5.getTargetException();
          }
          Notification result;
          while (true) {
            Object[] hasNextArgs = ReflectionBridge.noArgs();
            Method hasNextMethod = ReflectionBridge.method(3843344826890266343L, lambdaKey);
            boolean hasNext;
            try {
              hasNext = (Boolean)hasNextMethod.invoke(iterator, hasNextArgs);
            }
            catch (InvocationTargetException e5) {
              throw e5.getTargetException();
            }
            if (!hasNext) {
              break;
            }
            Object[] nextArgs = ReflectionBridge.noArgs();
            Method nextMethod = ReflectionBridge.method(3843413913465659478L, lambdaKey);
            Object next;
            try {
              next = nextMethod.invoke(iterator, nextArgs);
            }
            catch (InvocationTargetException e5) {
              throw e5.getTargetException();
            }
            RemoteAction remoteAction = (RemoteAction)next;
            try {
              Object[] createArgs = ReflectionBridge.args(actionKey);
              Method createMethod = ReflectionBridge.method(3912556254900686246L, lambdaKey);
              NotificationAction action;
              try {
                action = (NotificationAction)createMethod.invoke(remoteAction, createArgs);
              }
              catch (InvocationTargetException e5) {
                throw e5.getTargetException();
              }
              result = notification.addAction(action);
              if (handlesSnapshot != null) {
                return result;
              }
              if (handlesSnapshot == null) {
                continue;
              }
            }
            catch (IllegalArgumentException e5) {
              throw passThroughError(e5);
            }
            break;
          }
          result = notification;
          return result;
        }
        catch (Throwable thrown) {
          throw sneakyThrow(thrown);
        }
      });
      Method notifyMethod = ReflectionBridge.method(319142087418571320L, key);
      try {
        notifyMethod.invoke(null, notifyArgs);
        return;
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public static void notifyWithActions(@NlsContexts.NotificationTitle String title, @NlsContexts.NotificationContent String content, long key,
      NotificationType type, Function mapper) {
    try {
      long scheduleKey = key ^ 0x7c4c5a9c3337L;
      Object[] scheduleArgs = ReflectionBridge.args((char)(int)(scheduleKey >>> 48), (short)(int)(scheduleKey << 16 >>> 48),
          (int)(scheduleKey << 32 >>> 32), (Action2)application -> {
        try {
          long lambdaKey = 135473350563231L;
          long expireKey = lambdaKey ^ 0x5e83072a9739L;
          long notificationKey = lambdaKey ^ 0x7fee8820b706L;
          // Expires earlier notifications with the same type, title and content
          Object[] expireArgs = ReflectionBridge.args(expireKey, (Predicate<Notification>)notification -> {
            try {
              long matchKey = 56173253684299L;
              AgreementService[] matchHandles = getCachedHandles();
              boolean matches;
              l1: {
                l2: {
                  IllegalArgumentException e2;
                  try {
                    Object[] typeArgs = ReflectionBridge.args(type, notification.getType());
                    Method equalsMethod = ReflectionBridge.method(-1310875068003875549L, matchKey);
                    try {
                      matches = (Boolean)equalsMethod.invoke(null, typeArgs);
                    }
                    catch (InvocationTargetException e3) {
                      throw e3.getTargetException();
                    }
                    if (matchHandles != null) {
                      break l2;
                    }
                    if (!matches) {
                      break l1;
                    }
                  }
                  catch (IllegalArgumentException e3) {
                    try {
                      throw passThroughError(e3);
                    }
                    catch (IllegalArgumentException e4) {
                      e2 = e4;
                      throw passThroughError(e2);
                    }
                  }
                  try {
                    Object[] titleArgs = ReflectionBridge.args(title, notification.getTitle());
                    Method equalsMethod = ReflectionBridge.method(-1310875068003875549L, matchKey);
                    try {
                      matches = (Boolean)equalsMethod.invoke(null, titleArgs);
                      break l2;
                    }
                    catch (InvocationTargetException e3) {
                      throw e3.getTargetException();
                    }
                  }
                  catch (IllegalArgumentException e3) {
                    e2 = e3;
                  }
                  throw passThroughError(e2);
                }
                l3: {
                  IllegalArgumentException e2;
                  try {
                    if (matchHandles != null) {
                      break l3;
                    }
                    if (!matches) {
                      break l1;
                    }
                  }
                  catch (IllegalArgumentException e3) {
                    try {
                      throw passThroughError(e3);
                    }
                    catch (IllegalArgumentException e4) {
                      e2 = e4;
                      throw passThroughError(e2);
                    }
                  }
                  try {
                    Object[] contentArgs = ReflectionBridge.args(content, notification.getContent());
                    Method equalsMethod = ReflectionBridge.method(-1310875068003875549L, matchKey);
                    try {
                      matches = (Boolean)equalsMethod.invoke(null, contentArgs);
                      break l3;
                    }
                    catch (InvocationTargetException e3) {
                      throw e3.getTargetException();
                    }
                  }
                  catch (IllegalArgumentException e3) {
                    e2 = e3;
                  }
                  throw passThroughError(e2);
                }
                try {
                  if (matchHandles != null) {
                    return matches;
                  }
                  if (matches) {
                    return true;
                  }
                }
                catch (IllegalArgumentException e2) {
                  throw passThroughError(e2);
                }
              }
              matches = false;
              return matches;
            }
            catch (Throwable thrown) {
              throw sneakyThrow(thrown);
            }
          });
          Method expireMethod = ReflectionBridge.method(-2894273722523449743L, lambdaKey);
          try {
            expireMethod.invoke(null, expireArgs);
          }
          catch (InvocationTargetException e1) {
            throw e1.getTargetException();
          }
          Object[] mapArgs = ReflectionBridge.args(new ExpirableNotification(title, notificationKey, content, type));
          Method applyMethod = ReflectionBridge.method(-3136913835106186372L, lambdaKey);
          Object mapped;
          try {
            mapped = applyMethod.invoke(mapper, mapArgs);
          }
          catch (InvocationTargetException e1) {
            throw e1.getTargetException();
          }
          Notifications.Bus.notify((Notification)mapped);
        }
        catch (Throwable thrown) {
          throw sneakyThrow(thrown);
        }
      });
      Method scheduleMethod = ReflectionBridge.method(3256613267289523912L, key);
      try {
        scheduleMethod.invoke(null, scheduleArgs);
        return;
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public static void expireMatching(long key, Predicate predicate) {
    try {
      ExpirableNotification[] notifications = (ExpirableNotification[])NotificationsManager.getNotificationsManager()
          .getNotificationsOfType(ExpirableNotification.class, null);
      AgreementService[] handles = getCachedHandles();
      int length = notifications.length;
      int i = 0;
      AgreementService[] handlesCopy = handles;
      while (i < length) {
        ExpirableNotification notification = notifications[i];
        AgreementService[] current;
        l2: {
          l3: {
            l4: {
              IllegalArgumentException e;
              try {
                current = handlesCopy;
                if (key <= 0L) {
                  break l2;
                }
                if (current != null) {
                  break l3;
                }
                Object[] testArgs = ReflectionBridge.args(notification);
                Method testMethod = ReflectionBridge.method(4846774470656195674L, key);
                boolean matches;
                try {
                  matches = (Boolean)testMethod.invoke(predicate, testArgs);
                }
                catch (InvocationTargetException e1) {
                  throw e1.getTargetException();
                }
                if (!matches) {
                  break l4;
                }
              }
              catch (IllegalArgumentException e1) {
                try {
                  throw passThroughError(e1);
                }
                catch (IllegalArgumentException e2) {
                  e = e2;
                  throw passThroughError(e);
                }
              }
              try {
                notification.expire();
                break l4;
              }
              catch (IllegalArgumentException e1) {
                e = e1;
              }
              throw passThroughError(e);
            }
            i++;
          }
          current = handlesCopy;
        }
        if (current != null) {
          break;
        }
      }
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public static void addNotificationCallbacks(long key, Consumer consumer, Runnable runnable) {
    try {
      long scheduleKey = key ^ 0x3c706e678ed0L;
      Object[] scheduleArgs = ReflectionBridge.args((char)(int)(scheduleKey >>> 48), (short)(int)(scheduleKey << 16 >>> 48),
          (int)(scheduleKey << 32 >>> 32), new NotificationCallback(consumer, runnable));
      Method scheduleMethod = ReflectionBridge.method(-8010055736893211857L, key);
      try {
        scheduleMethod.invoke(null, scheduleArgs);
        return;
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public static void runWhenAppReady(@NotNull char keyHigh, short keyMid, int keyLow, @NotNull Action2 action) {
    try {
      long key = (long)keyHigh << 48 | (long)keyMid << 48 >>> 16 | (long)keyLow << 32 >>> 32;
      AgreementService[] handles = getCachedHandles();
      Action2 checked;
      l1: {
        l2: {
          IllegalArgumentException e;
          try {
            checked = action;
            if (handles != null) {
              break l1;
            }
            if (checked != null) {
              break l2;
            }
          }
          catch (IllegalArgumentException e1) {
            try {
              throw passThroughError(e1);
            }
            catch (IllegalArgumentException e2) {
              e = e2;
              throw passThroughError(e);
            }
          }
          try {
            Object[] errorArgs = ReflectionBridge.args(0);
            Method errorMethod = ReflectionBridge.method(2133743710069879333L, key);
            try {
              errorMethod.invoke(null, errorArgs);
              break l2;
            }
            catch (InvocationTargetException e1) {
              throw e1.getTargetException();
            }
          }
          catch (IllegalArgumentException e1) {
            e = e1;
          }
          throw passThroughError(e);
        }
        checked = action;
      }
      final Action2 target = checked;
      SwingUtilities.invokeLater(() -> {
        try {
          long lambdaKey = 17874605116328L;
          long scheduleKey = lambdaKey ^ 0x63dd04aa515cL;
          long disposedKey = lambdaKey ^ 0x14ea66019817L;
          AgreementService[] lambdaHandles = getCachedHandles();
          Application application = ApplicationManager.getApplication();
          AgreementService[] handlesCopy = lambdaHandles;
          boolean occurred;
          l3: {
            IllegalArgumentException e3;
            l4: {
              Application current;
              l5: {
                l6: {
                  IllegalArgumentException e4;
                  IllegalArgumentException e5;
                  l7: {
                    try {
                      current = application;
                      if (handlesCopy != null) {
                        break l5;
                      }
                      if (current == null) {
                        break l6;
                      }
                    }
                    catch (IllegalArgumentException e6) {
                      try {
                        throw passThroughError(e6);
                      }
                      catch (IllegalArgumentException e7) {
                        e4 = e7;
                        break l7;
                      }
                    }
                    try {
                      try {
                        occurred = LoadingState.APP_READY.isOccurred();
                        if (handlesCopy != null) {
                          break l3;
                        }
                      }
                      catch (IllegalArgumentException e6) {
                        e4 = e6;
                        break l7;
                      }
                      if (!occurred) {
                        break l6;
                      }
                      break l4;
                    }
                    catch (IllegalArgumentException e6) {
                      e5 = e6;
                      throw passThroughError(e5);
                    }
                  }
                  try {
                    throw passThroughError(e4);
                  }
                  catch (IllegalArgumentException e6) {
                    e5 = e6;
                  }
                  throw passThroughError(e5);
                }
                current = application;
              }
              try {
                // Not ready yet: retry later
                Object[] scheduleArgs = ReflectionBridge.args(current == null ? 3000L : 100L,
                    scheduleKey, (Runnable)() -> {
                  try {
                    long retryKey = 16341724869866L;
                    long retryArgsKey = retryKey ^ 0x54c9af95ab3fL;
                    Object[] retryArgs = ReflectionBridge.args((char)(int)(retryArgsKey >>> 48),
                        (short)(int)(retryArgsKey << 16 >>> 48), (int)(retryArgsKey << 32 >>> 32), target);
                    Method retryMethod = ReflectionBridge.method(-5388002770985656640L, retryKey);
                    try {
                      retryMethod.invoke(null, retryArgs);
                      return;
                    }
                    catch (InvocationTargetException e8) {
                      throw e8.getTargetException();
                    }
                  }
                  catch (Throwable thrown) {
                    throw sneakyThrow(thrown);
                  }
                });
                Method scheduleMethod = ReflectionBridge.method(712213684350499667L, lambdaKey);
                try {
                  scheduleMethod.invoke(null, scheduleArgs);
                }
                catch (InvocationTargetException e4) {
                  throw e4.getTargetException();
                }
                if (handlesCopy == null) {
                  return;
                }
              }
              catch (IllegalArgumentException e4) {
                e3 = e4;
                throw passThroughError(e3);
              }
            }
            try {
              occurred = application.isDisposed();
              break l3;
            }
            catch (IllegalArgumentException e4) {
              e3 = e4;
            }
            throw passThroughError(e3);
          }
          IllegalArgumentException e3;
          try {
            if (occurred) {
              Object[] disposedArgs = ReflectionBridge.args(disposedKey);
              Method disposedMethod = ReflectionBridge.method(712315978576674745L, lambdaKey);
              try {
                disposedMethod.invoke(target, disposedArgs);
              }
              catch (InvocationTargetException e4) {
                throw e4.getTargetException();
              }
              if (handlesCopy == null) {
                return;
              }
            }
          }
          catch (IllegalArgumentException e4) {
            try {
              throw passThroughError(e4);
            }
            catch (IllegalArgumentException e5) {
              e3 = e5;
              throw passThroughError(e3);
            }
          }
          try {
            Object[] runArgs = ReflectionBridge.args(application);
            Method runMethod = ReflectionBridge.method(696205375232644882L, lambdaKey);
            try {
              runMethod.invoke(target, runArgs);
              return;
            }
            catch (InvocationTargetException e4) {
              throw e4.getTargetException();
            }
          }
          catch (IllegalArgumentException e4) {
            e3 = e4;
          }
          throw passThroughError(e3);
        }
        catch (Throwable thrown) {
          throw sneakyThrow(thrown);
        }
      });
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public static void executeInBackground(@NotNull Runnable runnable, long key) {
    try {
      AgreementService[] handles = getCachedHandles();
      try {
        if (key >= 0L && runnable == null) {
          Object[] errorArgs = ReflectionBridge.args(1);
          Method errorMethod = ReflectionBridge.method(-1798407009841018701L, key);
          try {
            errorMethod.invoke(null, errorArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      }
      catch (IllegalArgumentException e) {
        throw passThroughError(e);
      }
      IllegalArgumentException e;
      l1: {
        IllegalArgumentException e1;
        l2: {
          l3: {
            try {
              LoadingState state = LoadingState.APP_READY;
              if (key <= 0L) {
                break l3;
              }
              if (state.isOccurred()) {
                Application application = ApplicationManager.getApplication();
                if (key < 0L) {
                  return;
                }
                if (application != null) {
                  break l1;
                }
              }
            }
            catch (IllegalArgumentException e2) {
              try {
                throw passThroughError(e2);
              }
              catch (IllegalArgumentException e3) {
                e1 = e3;
                break l2;
              }
            }
            try {
              try {
                // Not ready yet: retry in three seconds
                ScheduledExecutorService scheduler = AppExecutorUtil.getAppScheduledExecutorService();
                Object[] scheduleArgs = ReflectionBridge.args((Runnable)() -> {
                  try {
                    long retryKey = 120178317294452L;
                    Object[] retryArgs = ReflectionBridge.args(runnable,
                        retryKey ^ 0x659b74629e37L);
                    Method retryMethod = ReflectionBridge.method(8736562456655631695L, retryKey);
                    try {
                      retryMethod.invoke(null, retryArgs);
                      return;
                    }
                    catch (InvocationTargetException e4) {
                      throw e4.getTargetException();
                    }
                  }
                  catch (Throwable thrown) {
                    throw sneakyThrow(thrown);
                  }
                }, 3000L, TimeUnit.MILLISECONDS);
                Method scheduleMethod = ReflectionBridge.method(-1949789626851046264L, key);
                try {
                  scheduleMethod.invoke(scheduler, scheduleArgs);
                }
                catch (InvocationTargetException e2) {
                  throw e2.getTargetException();
                }
              }
              catch (IllegalArgumentException e2) {
                e1 = e2;
                break l2;
              }
            }
            catch (IllegalArgumentException e2) {
              e = e2;
              throw passThroughError(e);
            }
          }
          try {
            try {
              if (handles != null) {
                break l1;
              }
              return;
            }
            catch (IllegalArgumentException e2) {
              e1 = e2;
            }
          }
          catch (IllegalArgumentException e2) {
            e = e2;
            throw passThroughError(e);
          }
        }
        try {
          throw passThroughError(e1);
        }
        catch (IllegalArgumentException e2) {
          e = e2;
          throw passThroughError(e);
        }
      }
      try {
        ExecutorService executor = AppExecutorUtil.getAppExecutorService();
        Object[] executeArgs = ReflectionBridge.args(runnable);
        Method executeMethod = ReflectionBridge.method(-2014912423685055852L, key);
        try {
          executeMethod.invoke(executor, executeArgs);
          return;
        }
        catch (InvocationTargetException e1) {
          throw e1.getTargetException();
        }
      }
      catch (IllegalArgumentException e1) {
        e = e1;
      }
      throw passThroughError(e);
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public static void runWhenAppStarted(@NotNull Runnable runnable, long key) {
    try {
      long scheduleKey = key ^ 0x505640893e76L;
      try {
        if (runnable == null) {
          Object[] errorArgs = ReflectionBridge.args(2);
          Method errorMethod = ReflectionBridge.method(7407274899595528562L, key);
          try {
            errorMethod.invoke(null, errorArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      }
      catch (IllegalArgumentException e) {
        throw passThroughError(e);
      }
      IllegalArgumentException e;
      l1: {
        l2: {
          Application application;
          l3: {
            try {
              LoadingState state = LoadingState.APP_READY;
              if (key <= 0L) {
                break l1;
              }
              if (!state.isOccurred()) {
                break l2;
              }
              application = ApplicationManager.getApplication();
              if (key < 0L) {
                break l3;
              }
              if (application == null) {
                break l2;
              }
            }
            catch (IllegalArgumentException e1) {
              try {
                throw passThroughError(e1);
              }
              catch (IllegalArgumentException e2) {
                e = e2;
                throw passThroughError(e);
              }
            }
            application = ApplicationManager.getApplication();
          }
          Application current = application;
          Application target;
          try {
            target = current;
            if (key > 0L) {
              if (target.isDisposed()) {
                runnable.run();
                return;
              }
              target = current;
            }
          }
          catch (IllegalArgumentException e1) {
            throw passThroughError(e1);
          }
          target.getMessageBus().simpleConnect().subscribe(AppLifecycleListener.TOPIC, new DeferredStartupListener(runnable));
          return;
        }
        try {
          // Not ready yet: retry in three seconds
          Object[] scheduleArgs = ReflectionBridge.args(3000L, scheduleKey, (Runnable)() -> {
            try {
              long retryKey = 63534019233184L;
              Object[] retryArgs = ReflectionBridge.args(runnable, retryKey ^ 0x1a022ffba122L);
              Method retryMethod = ReflectionBridge.method(-4316474047268943106L, retryKey);
              try {
                retryMethod.invoke(null, retryArgs);
                return;
              }
              catch (InvocationTargetException e3) {
                throw e3.getTargetException();
              }
            }
            catch (Throwable thrown) {
              throw sneakyThrow(thrown);
            }
          });
          Method scheduleMethod = ReflectionBridge.method(7406302738977477753L, key);
          try {
            scheduleMethod.invoke(null, scheduleArgs);
          }
          catch (InvocationTargetException e1) {
            throw e1.getTargetException();
          }
        }
        catch (IllegalArgumentException e1) {
          e = e1;
          throw passThroughError(e);
        }
      }
      try {
        return;
      }
      catch (IllegalArgumentException e1) {
        e = e1;
      }
      throw passThroughError(e);
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public static boolean invokeLaterNonModal(Runnable runnable, long key) {
    try {
      Object[] invokeArgs = ReflectionBridge.args(runnable, key ^ 0x3944872f25cL, ModalityState.nonModal());
      Method invokeMethod = ReflectionBridge.method(2906765747658285276L, key);
      try {
        return (Boolean)invokeMethod.invoke(null, invokeArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public static boolean invokeAndWaitWithState(Runnable runnable, @NotNull long key, @NotNull ModalityState modalityState) {
    try {
      long holderKey = key ^ 0x3005e2c6130fL;
      long resultKey = key ^ 0x3bdf6f48a74bL;
      try {
        if (modalityState == null) {
          Object[] errorArgs = ReflectionBridge.args(3);
          Method errorMethod = ReflectionBridge.method(-2758247707452590591L, key);
          try {
            errorMethod.invoke(null, errorArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      }
      catch (IllegalArgumentException e) {
        throw passThroughError(e);
      }
      CertificateStatus result = new CertificateStatus<>(Boolean.TRUE, holderKey);
      EdtInvocationManager.invokeAndWaitIfNeeded(() -> {
        try {
          long lambdaKey = 117848300221717L;
          long setKey = lambdaKey ^ 0x22454f7d0079L;
          AgreementService[] lambdaHandles = getCachedHandles();
          Application application = ApplicationManager.getApplication();
          AgreementService[] handlesCopy = lambdaHandles;
          IllegalArgumentException e1;
          l1: {
            try {
              try {
                if (application == null || ModalityState.current().accepts(modalityState)) {
                  break l1;
                }
              }
              catch (IllegalArgumentException e2) {
                throw passThroughError(e2);
              }
              // The current modality does not accept the requested one
              Object[] setArgs = ReflectionBridge.args(setKey, Boolean.FALSE);
              Method setMethod = ReflectionBridge.method(8591225692312218727L, lambdaKey);
              try {
                setMethod.invoke(result, setArgs);
              }
              catch (InvocationTargetException e2) {
                throw e2.getTargetException();
              }
              if (handlesCopy == null) {
                return;
              }
            }
            catch (IllegalArgumentException e2) {
              try {
                throw passThroughError(e2);
              }
              catch (IllegalArgumentException e3) {
                e1 = e3;
                throw passThroughError(e1);
              }
            }
          }
          try {
            runnable.run();
            return;
          }
          catch (IllegalArgumentException e2) {
            e1 = e2;
          }
          throw passThroughError(e1);
        }
        catch (Throwable thrown) {
          throw sneakyThrow(thrown);
        }
      });
      Object[] getArgs = ReflectionBridge.args(resultKey);
      Method getMethod = ReflectionBridge.method(-2747640629111012499L, key);
      Object value;
      try {
        value = getMethod.invoke(result, getArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return (Boolean)value;
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  // Reports a null argument by its parameter index.
  private static void throwFormattedError(int errorId) {
    try {
      long key = 116457242532465L;
      String format;
      Object[] formatArgs;
      l1: {
        try {
          format = decryptString(795725970 - (char)-16929, 795725970 - (char)-13801, (int)key);
          formatArgs = new Object[3];
          switch (errorId) {
          case 3:
            break;
          default:
            formatArgs[0] = decryptString(795725970 - (char)-16926, 795725970 - (char)-18914, (int)key);
            break l1;
          }
        }
        catch (IllegalArgumentException e) {
          throw passThroughError(e);
        }
        formatArgs[0] = decryptString(795725970 - (char)-16927, 795725970 - (char)-17974, (int)key);
      }
      l3: {
        l4: {
          l5: {
            try {
              formatArgs[1] = decryptString(795725970 - (char)-16924, -795725970 - -(char)-27313, (int)key);
              switch (errorId) {
              case 1:
                break l4;
              case 2:
                break l5;
              case 3:
                break;
              default:
                formatArgs[2] = decryptString(795725970 - (char)-16925, 795725970 - (char)-21969, (int)key);
                break l3;
              }
            }
            catch (IllegalArgumentException e) {
              throw passThroughError(e);
            }
            formatArgs[2] = decryptString(795725970 - (char)-16920, -795725970 - -24968, (int)key);
            break l3;
          }
          formatArgs[2] = decryptString(795725970 - (char)-16923, -795725970 - -32352, (int)key);
          break l3;
        }
        formatArgs[2] = decryptString(795725970 - (char)-16922, -795725970 - -(char)-20027, (int)key);
      }
      String message = String.format(format, formatArgs);
      throw new IllegalArgumentException(message);
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public static void setCachedHandles(AgreementService[] handles) {
    cachedHandles = handles;
  }

  public static AgreementService[] getCachedHandles() {
    return cachedHandles;
  }

  private static Throwable passThroughError(Throwable throwable) {
    return throwable;
  }

  // Decodes an entry of the string table once and caches it.
  private static String decryptString(int xorKey, int seed, int key) {
    int embeddedKey = xorKey ^ key ^ 0xffff88cf;
    embeddedKey &= 65535;
    if (decodedStrings[embeddedKey] == null) {
      char[] chars = encodedStrings[embeddedKey].toCharArray();
      int shiftValue;

      switch (chars[0] & 255) {
      case 0:
        shiftValue = 229;
        break;
      case 1:
        shiftValue = 64;
        break;
      case 2:
        shiftValue = 41;
        break;
      case 3:
        shiftValue = 16;
        break;
      case 4:
        shiftValue = 4;
        break;
      case 5:
        shiftValue = 163;
        break;
      case 6:
        shiftValue = 225;
        break;
      case 7:
        shiftValue = 110;
        break;
      case 8:
        shiftValue = 109;
        break;
      case 9:
        shiftValue = 15;
        break;
      case 10:
        shiftValue = 68;
        break;
      case 11:
        shiftValue = 5;
        break;
      case 12:
        shiftValue = 238;
        break;
      case 13:
        shiftValue = 93;
        break;
      case 14:
        shiftValue = 38;
        break;
      case 15:
        shiftValue = 111;
        break;
      case 16:
        shiftValue = 155;
        break;
      case 17:
        shiftValue = 253;
        break;
      case 18:
        shiftValue = 152;
        break;
      case 19:
        shiftValue = 200;
        break;
      case 20:
        shiftValue = 61;
        break;
      case 21:
        shiftValue = 179;
        break;
      case 22:
        shiftValue = 122;
        break;
      case 23:
        shiftValue = 242;
        break;
      case 24:
        shiftValue = 144;
        break;
      case 25:
        shiftValue = 221;
        break;
      case 26:
        shiftValue = 172;
        break;
      case 27:
        shiftValue = 69;
        break;
      case 28:
        shiftValue = 120;
        break;
      case 29:
        shiftValue = 43;
        break;
      case 30:
        shiftValue = 50;
        break;
      case 31:
        shiftValue = 218;
        break;
      case 32:
        shiftValue = 188;
        break;
      case 33:
        shiftValue = 207;
        break;
      case 34:
        shiftValue = 35;
        break;
      case 35:
        shiftValue = 147;
        break;
      case 36:
        shiftValue = 174;
        break;
      case 37:
        shiftValue = 6;
        break;
      case 38:
        shiftValue = 249;
        break;
      case 39:
        shiftValue = 227;
        break;
      case 40:
        shiftValue = 13;
        break;
      case 41:
        shiftValue = 80;
        break;
      case 42:
        shiftValue = 77;
        break;
      case 43:
        shiftValue = 151;
        break;
      case 44:
        shiftValue = 210;
        break;
      case 45:
        shiftValue = 116;
        break;
      case 46:
        shiftValue = 70;
        break;
      case 47:
        shiftValue = 197;
        break;
      case 48:
        shiftValue = 125;
        break;
      case 49:
        shiftValue = 91;
        break;
      case 50:
        shiftValue = 88;
        break;
      case 51:
        shiftValue = 232;
        break;
      case 52:
        shiftValue = 167;
        break;
      case 53:
        shiftValue = 206;
        break;
      case 54:
        shiftValue = 176;
        break;
      case 55:
        shiftValue = 14;
        break;
      case 56:
        shiftValue = 157;
        break;
      case 57:
        shiftValue = 128;
        break;
      case 58:
        shiftValue = 3;
        break;
      case 59:
        shiftValue = 146;
        break;
      case 60:
        shiftValue = 233;
        break;
      case 61:
        shiftValue = 1;
        break;
      case 62:
        shiftValue = 81;
        break;
      case 63:
        shiftValue = 46;
        break;
      case 64:
        shiftValue = 105;
        break;
      case 65:
        shiftValue = 84;
        break;
      case 66:
        shiftValue = 67;
        break;
      case 67:
        shiftValue = 79;
        break;
      case 68:
        shiftValue = 153;
        break;
      case 69:
        shiftValue = 23;
        break;
      case 70:
        shiftValue = 192;
        break;
      case 71:
        shiftValue = 121;
        break;
      case 72:
        shiftValue = 124;
        break;
      case 73:
        shiftValue = 85;
        break;
      case 74:
        shiftValue = 138;
        break;
      case 75:
        shiftValue = 101;
        break;
      case 76:
        shiftValue = 191;
        break;
      case 77:
        shiftValue = 205;
        break;
      case 78:
        shiftValue = 208;
        break;
      case 79:
        shiftValue = 161;
        break;
      case 80:
        shiftValue = 178;
        break;
      case 81:
        shiftValue = 195;
        break;
      case 82:
        shiftValue = 56;
        break;
      case 83:
        shiftValue = 156;
        break;
      case 84:
        shiftValue = 180;
        break;
      case 85:
        shiftValue = 230;
        break;
      case 86:
        shiftValue = 100;
        break;
      case 87:
        shiftValue = 78;
        break;
      case 88:
        shiftValue = 165;
        break;
      case 89:
        shiftValue = 212;
        break;
      case 90:
        shiftValue = 37;
        break;
      case 91:
        shiftValue = 129;
        break;
      case 92:
        shiftValue = 193;
        break;
      case 93:
        shiftValue = 106;
        break;
      case 94:
        shiftValue = 83;
        break;
      case 95:
        shiftValue = 244;
        break;
      case 96:
        shiftValue = 2;
        break;
      case 97:
        shiftValue = 220;
        break;
      case 98:
        shiftValue = 75;
        break;
      case 99:
        shiftValue = 28;
        break;
      case 100:
        shiftValue = 204;
        break;
      case 101:
        shiftValue = 162;
        break;
      case 102:
        shiftValue = 27;
        break;
      case 103:
        shiftValue = 248;
        break;
      case 104:
        shiftValue = 247;
        break;
      case 105:
        shiftValue = 239;
        break;
      case 106:
        shiftValue = 94;
        break;
      case 107:
        shiftValue = 92;
        break;
      case 108:
        shiftValue = 198;
        break;
      case 109:
        shiftValue = 17;
        break;
      case 110:
        shiftValue = 234;
        break;
      case 111:
        shiftValue = 159;
        break;
      case 112:
        shiftValue = 219;
        break;
      case 113:
        shiftValue = 76;
        break;
      case 114:
        shiftValue = 194;
        break;
      case 115:
        shiftValue = 57;
        break;
      case 116:
        shiftValue = 241;
        break;
      case 117:
        shiftValue = 189;
        break;
      case 118:
        shiftValue = 10;
        break;
      case 119:
        shiftValue = 141;
        break;
      case 120:
        shiftValue = 115;
        break;
      case 121:
        shiftValue = 19;
        break;
      case 122:
        shiftValue = 158;
        break;
      case 123:
        shiftValue = 49;
        break;
      case 124:
        shiftValue = 114;
        break;
      case 125:
        shiftValue = 211;
        break;
      case 126:
        shiftValue = 160;
        break;
      case 127:
        shiftValue = 166;
        break;
      case 128:
        shiftValue = 173;
        break;
      case 129:
        shiftValue = 21;
        break;
      case 130:
        shiftValue = 214;
        break;
      case 131:
        shiftValue = 74;
        break;
      case 132:
        shiftValue = 33;
        break;
      case 133:
        shiftValue = 63;
        break;
      case 134:
        shiftValue = 9;
        break;
      case 135:
        shiftValue = 177;
        break;
      case 136:
        shiftValue = 245;
        break;
      case 137:
        shiftValue = 250;
        break;
      case 138:
        shiftValue = 170;
        break;
      case 139:
        shiftValue = 103;
        break;
      case 140:
        shiftValue = 186;
        break;
      case 141:
        shiftValue = 127;
        break;
      case 142:
        shiftValue = 26;
        break;
      case 143:
        shiftValue = 185;
        break;
      case 144:
        shiftValue = 25;
        break;
      case 145:
        shiftValue = 30;
        break;
      case 146:
        shiftValue = 154;
        break;
      case 147:
        shiftValue = 254;
        break;
      case 148:
        shiftValue = 149;
        break;
      case 149:
        shiftValue = 171;
        break;
      case 150:
        shiftValue = 145;
        break;
      case 151:
        shiftValue = 190;
        break;
      case 152:
        shiftValue = 246;
        break;
      case 153:
        shiftValue = 89;
        break;
      case 154:
        shiftValue = 224;
        break;
      case 155:
        shiftValue = 55;
        break;
      case 156:
        shiftValue = 164;
        break;
      case 157:
        shiftValue = 140;
        break;
      case 158:
        shiftValue = 187;
        break;
      case 159:
        shiftValue = 48;
        break;
      case 160:
        shiftValue = 112;
        break;
      case 161:
        shiftValue = 209;
        break;
      case 162:
        shiftValue = 44;
        break;
      case 163:
        shiftValue = 255;
        break;
      case 164:
        shiftValue = 54;
        break;
      case 165:
        shiftValue = 213;
        break;
      case 166:
        shiftValue = 130;
        break;
      case 167:
        shiftValue = 243;
        break;
      case 168:
        shiftValue = 107;
        break;
      case 169:
        shiftValue = 59;
        break;
      case 170:
        shiftValue = 86;
        break;
      case 171:
        shiftValue = 123;
        break;
      case 172:
        shiftValue = 237;
        break;
      case 173:
        shiftValue = 201;
        break;
      case 174:
        shiftValue = 0;
        break;
      case 175:
        shiftValue = 24;
        break;
      case 176:
        shiftValue = 62;
        break;
      case 177:
        shiftValue = 251;
        break;
      case 178:
        shiftValue = 148;
        break;
      case 179:
        shiftValue = 199;
        break;
      case 180:
        shiftValue = 203;
        break;
      case 181:
        shiftValue = 82;
        break;
      case 182:
        shiftValue = 102;
        break;
      case 183:
        shiftValue = 34;
        break;
      case 184:
        shiftValue = 96;
        break;
      case 185:
        shiftValue = 66;
        break;
      case 186:
        shiftValue = 236;
        break;
      case 187:
        shiftValue = 196;
        break;
      case 188:
        shiftValue = 183;
        break;
      case 189:
        shiftValue = 150;
        break;
      case 190:
        shiftValue = 36;
        break;
      case 191:
        shiftValue = 240;
        break;
      case 192:
        shiftValue = 12;
        break;
      case 193:
        shiftValue = 8;
        break;
      case 194:
        shiftValue = 136;
        break;
      case 195:
        shiftValue = 222;
        break;
      case 196:
        shiftValue = 168;
        break;
      case 197:
        shiftValue = 52;
        break;
      case 198:
        shiftValue = 18;
        break;
      case 199:
        shiftValue = 118;
        break;
      case 200:
        shiftValue = 22;
        break;
      case 201:
        shiftValue = 132;
        break;
      case 202:
        shiftValue = 184;
        break;
      case 203:
        shiftValue = 99;
        break;
      case 204:
        shiftValue = 252;
        break;
      case 205:
        shiftValue = 226;
        break;
      case 206:
        shiftValue = 119;
        break;
      case 207:
        shiftValue = 65;
        break;
      case 208:
        shiftValue = 175;
        break;
      case 209:
        shiftValue = 73;
        break;
      case 210:
        shiftValue = 87;
        break;
      case 211:
        shiftValue = 31;
        break;
      case 212:
        shiftValue = 29;
        break;
      case 213:
        shiftValue = 215;
        break;
      case 214:
        shiftValue = 71;
        break;
      case 215:
        shiftValue = 45;
        break;
      case 216:
        shiftValue = 137;
        break;
      case 217:
        shiftValue = 217;
        break;
      case 218:
        shiftValue = 11;
        break;
      case 219:
        shiftValue = 228;
        break;
      case 220:
        shiftValue = 126;
        break;
      case 221:
        shiftValue = 98;
        break;
      case 222:
        shiftValue = 20;
        break;
      case 223:
        shiftValue = 131;
        break;
      case 224:
        shiftValue = 72;
        break;
      case 225:
        shiftValue = 133;
        break;
      case 226:
        shiftValue = 181;
        break;
      case 227:
        shiftValue = 117;
        break;
      case 228:
        shiftValue = 139;
        break;
      case 229:
        shiftValue = 42;
        break;
      case 230:
        shiftValue = 40;
        break;
      case 231:
        shiftValue = 216;
        break;
      case 232:
        shiftValue = 97;
        break;
      case 233:
        shiftValue = 95;
        break;
      case 234:
        shiftValue = 53;
        break;
      case 235:
        shiftValue = 7;
        break;
      case 236:
        shiftValue = 60;
        break;
      case 237:
        shiftValue = 143;
        break;
      case 238:
        shiftValue = 202;
        break;
      case 239:
        shiftValue = 135;
        break;
      case 240:
        shiftValue = 142;
        break;
      case 241:
        shiftValue = 169;
        break;
      case 242:
        shiftValue = 108;
        break;
      case 243:
        shiftValue = 47;
        break;
      case 244:
        shiftValue = 223;
        break;
      case 245:
        shiftValue = 182;
        break;
      case 246:
        shiftValue = 58;
        break;
      case 247:
        shiftValue = 32;
        break;
      case 248:
        shiftValue = 134;
        break;
      case 249:
        shiftValue = 231;
        break;
      case 250:
        shiftValue = 51;
        break;
      case 251:
        shiftValue = 235;
        break;
      case 252:
        shiftValue = 39;
        break;
      case 253:
        shiftValue = 90;
        break;
      case 254:
        shiftValue = 104;
        break;
      default:
        shiftValue = 113;
        break;
      }
      int tempKey = shiftValue;
      int valueToDecrypt = ((seed ^ key) & 255) - tempKey;
      if (valueToDecrypt < 0) {
      valueToDecrypt = valueToDecrypt + 256;
      }
      int valueToDecrypt2 = ((seed ^ key) & 65535) >>> 8;
      valueToDecrypt2 = valueToDecrypt2 - tempKey;
      if (valueToDecrypt2 < 0) {
      valueToDecrypt2 = valueToDecrypt2 + 256;
      }
      for (int j = 0; j < chars.length; j++) {
      if (j % 2 == 0) {
      chars[j] = (char)(chars[j] ^ valueToDecrypt);
      valueToDecrypt = (valueToDecrypt >>> 3 | valueToDecrypt << 5) ^ chars[j];
      valueToDecrypt = valueToDecrypt & 255;
      }
      else {
      chars[j] = (char)(chars[j] ^ valueToDecrypt2);
      valueToDecrypt2 = (valueToDecrypt2 >>> 3 | valueToDecrypt2 << 5) ^ chars[j];
      valueToDecrypt2 = valueToDecrypt2 & 255;
      }
      }
      decodedStrings[embeddedKey] = new String(chars).intern();
    }
    return decodedStrings[embeddedKey];
  }

  // Rethrows any throwable without declaring it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T)thrown;
  }
}
