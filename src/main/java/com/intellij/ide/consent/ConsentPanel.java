package com.intellij.ide.consent;

import com.intellij.icons.AllIcons;
import com.intellij.ide.BrowserUtil;
import com.intellij.ide.IdeBundle;
import com.galmeza.consent.BackAction;
import com.galmeza.consent.BackgroundJob;
import com.galmeza.consent.ServiceProxy;
import com.intellij.ide.agreement.AgreementService;
import com.intellij.ide.consent.widgets.StatusPanel;
import com.intellij.ide.gdpr.Consent;
import com.intellij.internal.statistic.eventLog.events.FusInputEvent;
import com.intellij.openapi.Disposable;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.util.NlsSafe;
import com.intellij.openapi.util.Pair;
import com.intellij.ui.AnimatedIcon;
import com.intellij.ui.AppUIUtil;
import com.intellij.ui.JBColor;
import com.intellij.ui.SeparatorWithText;
import com.intellij.ui.components.ActionLink;
import com.intellij.ui.components.JBBox;
import com.intellij.ui.components.JBTextField;
import com.intellij.ui.scale.ScaleContext;
import com.intellij.util.Alarm;
import com.intellij.util.SVGLoader;
import com.intellij.util.concurrency.AppExecutorUtil;
import com.intellij.util.concurrency.EdtExecutorService;
import com.intellij.util.containers.ContainerUtil;
import com.intellij.util.ui.GridBag;
import com.intellij.util.ui.JBDimension;
import com.intellij.util.ui.JBFont;
import com.intellij.util.ui.JBInsets;
import com.intellij.util.ui.JBUI;
import com.intellij.util.ui.UIUtil;
import com.jetbrains.codeWithMe.model.ReflectionBridge;
import com.jetbrains.config.xml.ProductInfo;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;
import java.util.function.Function;

import javax.accessibility.AccessibleContext;
import javax.swing.Box;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.Popup;
import javax.swing.PopupFactory;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ConsentPanel extends JPanel implements Disposable {
  private static final Logger LOG;

  private final Environment controller;
  private BackgroundJob session;
  private ServiceProxy cards;
  private final String title;
  private final Runnable closeAction;

  @Nullable
  private final ConsentView consent;

  private static final String[] encoded;
  private static final String[] decoded;

  // Builds the encoded string table used by decode().
  static {
    String[] table = new String[39];
    int count = 0;
    String source = "";
    int sourceLength = "".length();
    char chunkLength = '\r';
    int offset = -1;
    outer:
    while (true) {
      int salt = 9;
      offset++;
      String chunk = source.substring(offset, offset + chunkLength);
      int stage = -1;
      while (true) {
        int mode = stage;
        char[] buffer = chunk.toCharArray();
        int index = 0;
        int limit = buffer.length;
        int currentSalt = salt;
        boolean checkDone = buffer.length > 1;
        while (true) {
          if (checkDone) {
            if (limit <= index) {
              String value = new String(buffer).intern();
              switch (mode) {
                case 0:
                  table[count++] = value;
                  if ((offset += chunkLength) < sourceLength) {
                    chunkLength = source.charAt(offset);
                    break;
                  }
                  encoded = table;
                  decoded = new String[39];
                  LOG = Logger.getInstance(ConsentPanel.class);
                  break outer;
                default:
                  table[count++] = value;
                  if ((offset += chunkLength) < sourceLength) {
                    chunkLength = source.charAt(offset);
                    continue outer;
                  }
                  source = "";
                  sourceLength = "".length();
                  chunkLength = '\u0006';
                  offset = -1;
                  break;
              }
              salt = 68;
              offset++;
              chunk = source.substring(offset, offset + chunkLength);
              stage = 0;
              break;
            }
            checkDone = false;
            continue;
          }
          int xorSalt = currentSalt;
          int target = index;
          while (true) {
            char original = buffer[target];
            int mask;
            switch (index % 7) {
              case 0:
                mask = 16;
                break;
              case 1:
                mask = 104;
                break;
              case 2:
                mask = 29;
                break;
              case 3:
                mask = 114;
                break;
              case 4:
                mask = 23;
                break;
              case 5:
                mask = 54;
                break;
              default:
                mask = 100;
                break;
            }
            buffer[target] = (char) (original ^ (xorSalt ^ mask));
            index++;
            if (currentSalt != 0) {
              checkDone = true;
              break;
            }
            xorSalt = currentSalt;
            target = currentSalt;
          }
        }
      }
    }
  }

  public ConsentPanel(@NotNull Environment environment, @NotNull Runnable closeCallback, char keyHigh,
                      @NotNull @NlsSafe short keyMid, int keyLow, ConsentState state,
                      @NotNull @NlsSafe String titleText) {
    try {
      long key = (long) keyHigh << 48 | (long) keyMid << 48 >>> 16 | (long) keyLow << 32 >>> 32;
      long consentKey = key ^ 0xaacc1cd895dL;
      long viewKey = key ^ 0x26f47cd6c577L;
      int viewHigh = (int) (viewKey >>> 48);
      int viewMid = (int) (viewKey << 16 >>> 48);
      int viewLow = (int) (viewKey << 32 >>> 32);
      long listenerKey = key ^ 0x3b4e6414aa83L;
      long layoutKey = key ^ 0x4c68f5818670L;
      int layoutHigh = (int) (layoutKey >>> 48);
      int layoutMid = (int) (layoutKey << 16 >>> 48);
      int layoutLow = (int) (layoutKey << 32 >>> 32);
      CardKey.getMarker();
      title = titleText;
      controller = environment;
      closeAction = closeCallback;
      Object consentSource = state;
      Consent loadedConsent;
      if (keyMid >= 0 && consentSource == (ConsentState) ReflectionBridge.field(3169348986938931761L, key).get(null)) {
        loadedConsent = null;
      } else {
        if (keyMid >= 0) {
          Object[] consentArgs = ReflectionBridge.args(consentKey);
          Method consentMethod = ReflectionBridge.method(3099107929617333653L, key);
          try {
            consentSource = consentMethod.invoke(null, consentArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        loadedConsent = (Consent) consentSource;
      }
      consent = loadedConsent != null ? new ConsentView((char) viewHigh, (short) viewMid, viewLow, loadedConsent) : null;
      Object listenerTarget = ReflectionBridge.field(3134506753782737060L, key).get(this);
      Object[] listenerArgs = ReflectionBridge.args(new PanelStateListener(this), listenerKey);
      Method addListener = ReflectionBridge.method(2903331852865804381L, key);
      try {
        addListener.invoke(listenerTarget, listenerArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] layoutArgs = ReflectionBridge.args((char) layoutHigh, (short) layoutMid, layoutLow, state);
      Method layoutMethod = ReflectionBridge.method(3169337420301697336L, key);
      try {
        layoutMethod.invoke(this, layoutArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      setBackground(JBColor.background());
      Object[] controllerArgs = ReflectionBridge.args(new ControllerListener(this), listenerKey);
      Method addControllerListener = ReflectionBridge.method(2903331852865804381L, key);
      try {
        addControllerListener.invoke(environment, controllerArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (keyMid >= 0 && AgreementService.getContext() != null) {
        CardKey.setMarker(new String[3]);
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @Override
  public void dispose() {
    try {
      long key = 121431869524890L;
      long checkKey = key ^ 0xf567c6ce2ceL;
      long cardsKey = key ^ 0x6e645d84cd05L;
      long sessionKey = key ^ 0x6e645d84cd05L;
      String[] marker = CardKey.getMarker();
      Object[] cardsCheckArgs = ReflectionBridge.args(checkKey,
          ReflectionBridge.field(-8549435421612096951L, key).get(this));
      Method isAcceptedMethod = ReflectionBridge.method(-8564611143429243147L, key);
      boolean alive;
      try {
        alive = (Boolean) isAcceptedMethod.invoke(null, cardsCheckArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (marker == null) {
        if (alive) {
          Object cardsValue = ReflectionBridge.field(-8549435421612096951L, key).get(this);
          Object[] cardsArgs = ReflectionBridge.args(cardsKey);
          Method cardsMethod = ReflectionBridge.method(-8549504147413583236L, key);
          try {
            cardsMethod.invoke(cardsValue, cardsArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        BackgroundJob current = (BackgroundJob) ReflectionBridge.field(-8564679970301362580L, key).get(this);
        Object[] sessionCheckArgs = ReflectionBridge.args(checkKey, current);
        Method isSessionAccepted = ReflectionBridge.method(-8564611143429243147L, key);
        try {
          alive = (Boolean) isSessionAccepted.invoke(null, sessionCheckArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      if (!alive) {
        return;
      }
      BackgroundJob handler = (BackgroundJob) ReflectionBridge.field(-8564679970301362580L, key).get(this);
      Object[] sessionArgs = ReflectionBridge.args(sessionKey);
      Method sessionMethod = ReflectionBridge.method(-8548872997118514528L, key);
      try {
        sessionMethod.invoke(handler, sessionArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  private void layoutForm(char keyHigh, short keyMid, int keyLow, ConsentState state) {
    try {
      long key = (long) keyHigh << 48 | (long) keyMid << 48 >>> 16 | (long) keyLow << 32 >>> 32;
      long linkKey = key ^ 0x418ac7a67715L;
      int linkHigh = (int) (linkKey >>> 48);
      int linkMid = (int) (linkKey << 16 >>> 48);
      int linkLow = (int) (linkKey << 32 >>> 32);
      long titleKey = key ^ 0x5bfbf0bd257L;
      long listenerKey = key ^ 0x7823a6727f11L;
      int listenerHigh = (int) (listenerKey >>> 48);
      int listenerMid = (int) (listenerKey << 16 >>> 48);
      int listenerLow = (int) (listenerKey << 32 >>> 32);
      long mainCardKey = key ^ 0x26df64f4c2ffL;
      long secondaryCardKey = key ^ 0x41aee5308d99L;
      long auxiliaryCardKey = key ^ 0x5fcf6efdbae6L;
      long initialCardKey = key ^ 0x4beba8d47484L;
      long handlerKey = key ^ 0x772691952cf3L;
      setLayout(new GridBagLayout());
      GridBagConstraints constraints = new GridBagConstraints();
      String[] marker = CardKey.getMarker();
      constraints.gridx = 0;
      constraints.gridy = 0;
      constraints.fill = 0;
      constraints.anchor = 10;
      constraints.weightx = 1.0;
      constraints.insets = JBInsets.emptyInsets();
      constraints.fill = 2;
      Object[] linkArgs = ReflectionBridge.args((char) linkHigh, (short) linkMid, linkLow);
      Method linkMethod = ReflectionBridge.method(-5940702925186425776L, key);
      JComponent linkPanel;
      try {
        linkPanel = (JComponent) linkMethod.invoke(this, linkArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      add(linkPanel, constraints);
      constraints.fill = 0;
      Icon appIcon = AppUIUtil.loadApplicationIcon(ScaleContext.create(), 48);
      Icon successIcon = AllIcons.General.SuccessLogin;
      JLabel iconLabel = new JLabel();
      Object titleValue = marker;
      if (keyMid > 0) {
        if (titleValue == null) {
          if (appIcon != null) {
            constraints.gridy++;
            constraints.insets = JBUI.insetsBottom(24);
            iconLabel.setIcon(appIcon);
            add(iconLabel, constraints);
          }
          constraints.gridy++;
          constraints.insets = JBInsets.emptyInsets();
        }
        Object[] titleArgs = ReflectionBridge.args(titleKey,
            ReflectionBridge.field(-5940627233863428217L, key).get(this));
        Method titleMethod = ReflectionBridge.method(-5940741819981108963L, key);
        try {
          titleValue = titleMethod.invoke(state, titleArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      String titleText = (String) titleValue;
      JLabel titleLabel = new JLabel(titleText);
      titleLabel.setFont(JBFont.h1());
      add(titleLabel, constraints);
      Object cardsValue = ReflectionBridge.field(-5913141502568436012L, key).get(this);
      Object[] cardListenerArgs = ReflectionBridge.args((char) listenerHigh, (short) listenerMid, (CardListener) card -> {
        try {
          long lambdaKey = 103525994032337L;
          Icon cardIcon = card == (CardKey) ReflectionBridge.field(7898446252987030211L, lambdaKey).get(null)
              ? successIcon : appIcon;
          iconLabel.setIcon(cardIcon);
          String cardTitle = card == (CardKey) ReflectionBridge.field(7898446252987030211L, lambdaKey).get(null)
              ? IdeBundle.message(decode(-102365670 - -(char) -26575, 102365670 - (char) -12532, (int) lambdaKey),
                  new Object[]{(String) ReflectionBridge.field(7931099210632778777L, lambdaKey).get(this)})
              : titleText;
          titleLabel.setText(cardTitle);
        } catch (Throwable t) {
          throw sneakyThrow(t);
        }
      }, listenerLow);
      Method addCardListener = ReflectionBridge.method(-5898386969223427283L, key);
      try {
        addCardListener.invoke(cardsValue, cardListenerArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] mainCardArgs = ReflectionBridge.args(mainCardKey);
      Method mainCardMethod = ReflectionBridge.method(-5940587922534054960L, key);
      JComponent mainCard;
      try {
        mainCard = (JComponent) mainCardMethod.invoke(this, mainCardArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] secondaryCardArgs = ReflectionBridge.args(secondaryCardKey);
      Method secondaryCardMethod = ReflectionBridge.method(-5941056577856149670L, key);
      JComponent secondaryCard;
      try {
        secondaryCard = (JComponent) secondaryCardMethod.invoke(this, secondaryCardArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] auxiliaryCardArgs = ReflectionBridge.args(auxiliaryCardKey);
      Method auxiliaryCardMethod = ReflectionBridge.method(-5941012827455730995L, key);
      JComponent auxiliaryCard;
      try {
        auxiliaryCard = (JComponent) auxiliaryCardMethod.invoke(this, auxiliaryCardArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      CardLayout layout = new CardLayout();
      JPanel cardPanel = new JPanel(layout);
      cardPanel.setOpaque(false);
      cardPanel.add(((CardKey) ReflectionBridge.field(-5908023019121298483L, key).get(null)).name(), mainCard);
      cardPanel.add(((CardKey) ReflectionBridge.field(-5907983068275910307L, key).get(null)).name(), secondaryCard);
      cardPanel.add(decode(-1890815820 - 4839, 1890815820 - 68, (int) key), auxiliaryCard);
      Object[] initialCardArgs = ReflectionBridge.args(ReflectionBridge.field(-5913141502568436012L, key).get(this),
          initialCardKey);
      Method initialCardMethod = ReflectionBridge.method(-5940922289907204812L, key);
      String initialCard;
      try {
        initialCard = (String) initialCardMethod.invoke(state, initialCardArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      layout.show(cardPanel, initialCard);
      boolean switchCards = marker != null;
      if (marker == null) {
        if (state != (ConsentState) ReflectionBridge.field(-5948141688762880911L, key).get(null)) {
          switchCards = true;
        } else {
          Object handlerTarget = ReflectionBridge.field(-5913141502568436012L, key).get(this);
          Object[] handlerArgs = ReflectionBridge.args(new PanelCardHandler(this), handlerKey);
          Method addHandler = ReflectionBridge.method(-5892123826469921235L, key);
          try {
            addHandler.invoke(handlerTarget, handlerArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      }
      if (switchCards) {
        CardSwitchHandler switchHandler = new CardSwitchHandler(this, layout, cardPanel);
        Object handlerTarget = ReflectionBridge.field(-5913141502568436012L, key).get(this);
        Object[] handlerArgs = ReflectionBridge.args(switchHandler, handlerKey);
        Method addHandler = ReflectionBridge.method(-5892123826469921235L, key);
        try {
          addHandler.invoke(handlerTarget, handlerArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object listenerTarget = ReflectionBridge.field(-5913141502568436012L, key).get(this);
        Object[] switchListenerArgs = ReflectionBridge.args((char) listenerHigh, (short) listenerMid, switchHandler,
            listenerLow);
        Method addSwitchListener = ReflectionBridge.method(-5898386969223427283L, key);
        try {
          addSwitchListener.invoke(listenerTarget, switchListenerArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      constraints.gridy++;
      constraints.fill = 1;
      constraints.weighty = 1.0;
      add(cardPanel, constraints);
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  private JComponent createLinkPanel(char keyHigh, short keyMid, int keyLow) {
    try {
      long key = (long) keyHigh << 48 | (long) keyMid << 48 >>> 16 | (long) keyLow << 32 >>> 32;
      long visibilityKey = key ^ 0x36ac56335be6L;
      JBBox box = JBBox.createHorizontalBox();
      box.setMinimumSize(new Dimension(0, 75));
      box.setPreferredSize(new Dimension(0, 75));
      box.setOpaque(false);
      ActionLink link = new ActionLink(IdeBundle.message(decode(1223276310 + 29635, -1223276310 + -(char) -25153,
          (int) key), new Object[0]), event -> {
        try {
          long lambdaKey = 58865749090689L;
          long checkKey = lambdaKey ^ 0x54aeb30e08d5L;
          long actionKey = lambdaKey ^ 0x359c92e6271eL;
          String[] marker = CardKey.getMarker();
          BackgroundJob handler = (BackgroundJob) ReflectionBridge.field(7151574410391606391L, lambdaKey).get(this);
          if (marker == null) {
            Object[] checkArgs = ReflectionBridge.args(checkKey, handler);
            Method isAcceptedMethod = ReflectionBridge.method(7151496796033701102L, lambdaKey);
            boolean alive;
            try {
              alive = (Boolean) isAcceptedMethod.invoke(null, checkArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            if (!alive) {
              return;
            }
            handler = (BackgroundJob) ReflectionBridge.field(7151574410391606391L, lambdaKey).get(this);
          }
          Object[] actionArgs = ReflectionBridge.args(actionKey);
          Method actionMethod = ReflectionBridge.method(7153711501351616699L, lambdaKey);
          try {
            actionMethod.invoke(handler, actionArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (Throwable t) {
          throw sneakyThrow(t);
        }
      });
      link.setVisible(false);
      link.setBorder(JBUI.Borders.empty(12));
      link.setAlignmentX(0.0F);
      link.setAlignmentY(0.0F);
      Object listenerTarget = ReflectionBridge.field(-2673716874265519679L, key).get(this);
      Object[] listenerArgs = ReflectionBridge.args(new LinkVisibility(this, link), visibilityKey);
      Method addListener = ReflectionBridge.method(-2796813355656713928L, key);
      try {
        addListener.invoke(listenerTarget, listenerArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      box.add(link);
      return box;
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  private JComponent createConsentPanel(long key) {
    try {
      long buttonKey = key ^ 0x363c5364e14cL;
      int buttonHigh = (int) (buttonKey >>> 48);
      int buttonMid = (int) (buttonKey << 16 >>> 48);
      int buttonLow = (int) (buttonKey << 32 >>> 32);
      long statusKey = key ^ 0x1ac93ec57b3aL;
      JPanel panel = new JPanel(new GridBagLayout());
      panel.setOpaque(false);
      GridBagConstraints constraints = new GridBagConstraints();
      String[] marker = CardKey.getMarker();
      constraints.gridx = 0;
      constraints.gridy = 0;
      constraints.fill = 0;
      constraints.anchor = 10;
      constraints.weightx = 1.0;
      constraints.insets = JBUI.insetsTop(22);
      Object buttonValue = marker;
      boolean createButton = true;
      if (marker != null) {
        add(Box.createVerticalStrut(40), constraints);
      } else if ((ConsentView) ReflectionBridge.field(2311870401627070546L, key).get(this) == null) {
        panel.add(Box.createVerticalStrut(40), constraints);
      } else {
        panel.add((ConsentView) ReflectionBridge.field(2311870401627070546L, key).get(this), constraints);
        createButton = key >= 0L;
      }
      if (createButton) {
        constraints.gridy++;
        constraints.insets = JBUI.insetsTop(26);
        Object[] buttonArgs = ReflectionBridge.args((char) buttonHigh,
            IdeBundle.message(decode(1786615170 - (char) -15060, -1786615170 - -(char) -7661, (int) key),
                new Object[0]), (ActionListener) event -> {
              try {
                long lambdaKey = 27009544340199L;
                Object[] callbackArgs = ReflectionBridge.args(lambdaKey ^ 0x3213687eaad0L);
                Method callbackMethod = ReflectionBridge.method(-4598264259034016052L, lambdaKey);
                try {
                  callbackMethod.invoke(this, callbackArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
              } catch (Throwable t) {
                throw sneakyThrow(t);
              }
            }, (short) buttonMid, buttonLow);
        Method buttonMethod = ReflectionBridge.method(2311621500921079627L, key);
        try {
          buttonValue = buttonMethod.invoke(null, buttonArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      JButton button = (JButton) buttonValue;
      button.setPreferredSize(new JBDimension(121, 38));
      button.setMinimumSize(new JBDimension(121, 38));
      panel.add(button, constraints);
      constraints.gridy++;
      constraints.weighty = 1.0;
      constraints.insets = JBInsets.emptyInsets();
      panel.add(Box.createGlue(), constraints);
      constraints.gridy++;
      constraints.weighty = 0.0;
      constraints.anchor = 17;
      constraints.insets = JBUI.insets(0, 20, 20, 0);
      StatusPanel statusPanel = new StatusPanel(statusKey,
          (Environment) ReflectionBridge.field(2335411690456834893L, key).get(this));
      statusPanel.setOpaque(false);
      panel.add(statusPanel, constraints);
      return panel;
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  void runCallback(long key) {
    try {
      long consentKey = key ^ 0x5022cadb6385L;
      String[] marker = CardKey.getMarker();
      if (marker == null && (ConsentView) ReflectionBridge.field(7706810511816321715L, key).get(this) != null) {
        Object consentValue = ReflectionBridge.field(7706810511816321715L, key).get(this);
        Object[] consentArgs = ReflectionBridge.args(consentKey);
        Method consentMethod = ReflectionBridge.method(7706503912526224944L, key);
        try {
          consentMethod.invoke(consentValue, consentArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      ((Runnable) ReflectionBridge.field(7706630289210839232L, key).get(this)).run();
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  private JComponent createFeedbackForm(long key) {
    try {
      long buttonKey = key ^ 0x285dd8a9d633L;
      int buttonHigh = (int) (buttonKey >>> 48);
      int buttonMid = (int) (buttonKey << 16 >>> 48);
      int buttonLow = (int) (buttonKey << 32 >>> 32);
      long listenerKey = key ^ 0x28e9ff689615L;
      JPanel panel = new JPanel(new GridBagLayout());
      panel.setOpaque(false);
      GridBag bag = new GridBag().setDefaultAnchor(10).setDefaultFill(1).setDefaultWeightX(1.0)
          .setDefaultInsets(JBInsets.emptyInsets());
      JEditorPane pane = new JEditorPane();
      pane.setEditable(false);
      pane.setContentType(decode(-508420530 - 14118, 508420530 + 13999, (int) key));
      pane.setOpaque(false);
      pane.addHyperlinkListener(new LinkHandler(this, pane));
      pane.setAlignmentX(0.5F);
      JBTextField field = new JBTextField();
      Object[] fieldArgs = ReflectionBridge.args(field);
      Method fieldMethod = ReflectionBridge.method(1687182559308392605L, key);
      try {
        fieldMethod.invoke(null, fieldArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      field.setAlignmentX(0.5F);
      field.getEmptyText()
          .setText(IdeBundle.message(decode(-508420530 - 14111, 508420530 + 27121, (int) key), new Object[0]));
      field.setOpaque(false);
      field.addKeyListener(new FieldKeyHandler(this, field));
      field.getDocument().addDocumentListener(new FieldWatcher(this, field));
      Object[] buttonArgs = ReflectionBridge.args((char) buttonHigh,
          IdeBundle.message(decode(-508420530 - 14112, -508420530 - 24272, (int) key), new Object[0]),
          (ActionListener) event -> {
            try {
              long lambdaKey = 388597244160L;
              long sendKey = lambdaKey ^ 0x79a5dbe41cdL;
              Object[] sendArgs = ReflectionBridge.args(field, (char) (int) (sendKey >>> 48),
                  (short) (int) (sendKey << 16 >>> 48), (int) (sendKey << 32 >>> 32));
              Method sendMethod = ReflectionBridge.method(7190092757333097473L, lambdaKey);
              try {
                sendMethod.invoke(this, sendArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            } catch (Throwable t) {
              throw sneakyThrow(t);
            }
          }, (short) buttonMid, buttonLow);
      Method buttonMethod = ReflectionBridge.method(1687611674783338548L, key);
      JButton button;
      try {
        button = (JButton) buttonMethod.invoke(null, buttonArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      button.setPreferredSize(new JBDimension(121, 38));
      button.setMinimumSize(new JBDimension(121, 38));
      Object enablerTarget = ReflectionBridge.field(1663537928425722930L, key).get(this);
      Object[] enablerArgs = ReflectionBridge.args(new SendEnabler(this, pane, field, button), listenerKey);
      Method addEnabler = ReflectionBridge.method(1503260370160624843L, key);
      try {
        addEnabler.invoke(enablerTarget, enablerArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object stateTarget = ReflectionBridge.field(1663537928425722930L, key).get(this);
      Object[] stateArgs = ReflectionBridge.args(new FieldStateListener(this, field), listenerKey);
      Method addStateListener = ReflectionBridge.method(1503260370160624843L, key);
      try {
        addStateListener.invoke(stateTarget, stateArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      panel.add(pane, bag.nextLine().next().insets(20, 120, 0, 120));
      panel.add(field, bag.nextLine().next().insets(22, 150, 0, 150));
      panel.add(button, bag.nextLine().next().insetTop(25).fillCellNone().weightx(0.0));
      panel.add(Box.createVerticalGlue(), bag.nextLine().next().weighty(1.0));
      return panel;
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  private void sendText(JTextComponent component, char keyHigh, short keyMid, int keyLow) {
    try {
      long key = (long) keyHigh << 48 | (long) keyMid << 48 >>> 16 | (long) keyLow << 32 >>> 32;
      long checkKey = key ^ 0x66e754934999L;
      long messageKey = key ^ 0x1c5a6b782b37L;
      long textKey = key ^ 0x6b9edec07f40L;
      long serviceKey = key ^ 0x33a2256e3b48L;
      long notifyKey = key ^ 0x50a27262326eL;
      String[] marker = CardKey.getMarker();
      BackgroundJob handler = (BackgroundJob) ReflectionBridge.field(2482412761107600699L, key).get(this);
      if (marker == null) {
        Object[] checkArgs = ReflectionBridge.args(checkKey, handler);
        Method isAcceptedMethod = ReflectionBridge.method(2482339072366056866L, key);
        boolean alive;
        try {
          alive = (Boolean) isAcceptedMethod.invoke(null, checkArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (!alive) {
          Object[] messageArgs = ReflectionBridge.args(component,
              IdeBundle.message(decode(-663607410 - -(char) -21829, 663607410 - (char) -21974, (int) key),
                  new Object[0]), messageKey);
          Method messageMethod = ReflectionBridge.method(2482513006349243024L, key);
          try {
            messageMethod.invoke(null, messageArgs);
            return;
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        handler = (BackgroundJob) ReflectionBridge.field(2482412761107600699L, key).get(this);
      }
      Object[] textArgs = ReflectionBridge.args(textKey, component.getText().trim());
      Method textMethod = ReflectionBridge.method(2482593120590441452L, key);
      try {
        textMethod.invoke(handler, textArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] serviceArgs = ReflectionBridge.args(serviceKey);
      Method serviceMethod = ReflectionBridge.method(2397244664770984201L, key);
      Object service;
      try {
        service = serviceMethod.invoke(null, serviceArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] notifyArgs = ReflectionBridge.args(notifyKey);
      Method notifyMethod = ReflectionBridge.method(2482088251052231169L, key);
      try {
        notifyMethod.invoke(service, notifyArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  private static void putMessageProperties(JComponent component, @Nls @Nullable String message, long key) {
    try {
      String[] marker = CardKey.getMarker();
      String propertyKey = decode(-1291170570 - -(char) -21367, 1291170570 - 16860, (int) key);
      String propertyValue = message;
      if (marker == null) {
        propertyValue = propertyValue != null ? decode(-1291170570 - -(char) -21382, -1291170570 - -20293, (int) key) : null;
      }
      component.putClientProperty(propertyKey, propertyValue);
      component.putClientProperty(decode(-1291170570 - -(char) -21381, 1291170570 - 16673, (int) key), message);
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  private JComponent createProductsPanel(long key) {
    try {
      long listKey = key ^ 0x22dac2e3a20fL;
      long visibilityKey = key ^ 0x51f9f561ee0cL;
      JPanel panel = new JPanel(new GridBagLayout());
      panel.setOpaque(false);
      GridBag bag = new GridBag().setDefaultAnchor(10).setDefaultFill(0).setDefaultWeightX(0, 1.0)
          .setDefaultWeightX(1, 0.0).setDefaultWeightX(2, 1.0).setDefaultWeightY(0.0);
      Object[] listArgs = ReflectionBridge.args(listKey);
      Method listMethod = ReflectionBridge.method(8030138693942802714L, key);
      JComponent productList;
      try {
        productList = (JComponent) listMethod.invoke(this, listArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      JLabel hintLabel = new JLabel(IdeBundle.message(decode(-340257720 - -(char) -29968, -340257720 - -(char) -22195,
          (int) key), new Object[0]));
      hintLabel.setForeground((Color) ReflectionBridge.field(8030110733071893539L, key).get(null));
      ActionLink fetchedUrlLink = new ActionLink(IdeBundle.message(decode(-340257720 - -(char) -29967,
          -340257720 - -(char) -31845, (int) key), new Object[0]), event -> {
        try {
          long lambdaKey = 58503196935334L;
          ExecutorService executor = AppExecutorUtil.getAppExecutorService();
          Object[] taskArgs = ReflectionBridge.args((Runnable) () -> {
            try {
              long taskKey = 138309157038011L;
              long urlKey = taskKey ^ 0x10eb577da757L;
              int urlHigh = (int) (urlKey >>> 48);
              int urlMid = (int) (urlKey << 16 >>> 48);
              int urlLow = (int) (urlKey << 32 >>> 32);
              try {
                Object[] urlArgs = ReflectionBridge.args((char) urlHigh, (short) urlMid, urlLow);
                Method urlMethod = ReflectionBridge.method(-6470380701773319285L, taskKey);
                String url;
                try {
                  url = (String) urlMethod.invoke(null, urlArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                BrowserUtil.browse(url);
              } catch (IOException e) {
                ((Logger) ReflectionBridge.field(-6522294907703086929L, taskKey).get(null))
                    .error(decode(1674812460 - 18174, 1674812460 - 7595, (int) taskKey), e);
              }
            } catch (Throwable t) {
              throw sneakyThrow(t);
            }
          });
          Method submitMethod = ReflectionBridge.method(-8796468847156298895L, lambdaKey);
          try {
            submitMethod.invoke(executor, taskArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (Throwable t) {
          throw sneakyThrow(t);
        }
      });
      ActionLink fixedUrlLink = new ActionLink(IdeBundle.message(decode(-340257720 - -(char) -29962,
          -340257720 - -(char) -13385, (int) key), new Object[0]),
          event -> BrowserUtil.browse(decode(1418046330 + 18227, -1418046330 - -7268, (int) 15993040142393L)));
      JLabel progressLabel = new JLabel(IdeBundle.message(decode(-340257720 - -(char) -29961, -340257720 - -(char) -17773,
          (int) key), new Object[0]), AnimatedIcon.Default.INSTANCE, 10);
      ActionLink cancelLink = new ActionLink(IdeBundle.message(decode(-340257720 - -(char) -29964, 340257720 - 30494,
          (int) key), new Object[0]), event -> {
        try {
          long lambdaKey = 66112431450923L;
          long checkKey = lambdaKey ^ 0x5d078ce3827fL;
          long stopKey = lambdaKey ^ 0x3c35ad0badb4L;
          long serviceKey = lambdaKey ^ 0x842fd1ef0aeL;
          long serviceActionKey = lambdaKey ^ 0x47e32586d9dL;
          long resetKey = lambdaKey ^ 0x59556f05d639L;
          String[] marker = CardKey.getMarker();
          if (marker == null) {
            Object[] checkArgs = ReflectionBridge.args(checkKey,
                ReflectionBridge.field(-1591143313834761480L, lambdaKey).get(this));
            Method isAcceptedMethod = ReflectionBridge.method(-1615330074070655420L, lambdaKey);
            boolean alive;
            try {
              alive = (Boolean) isAcceptedMethod.invoke(null, checkArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            if (alive) {
              Object stopTarget = ReflectionBridge.field(-1591143313834761480L, lambdaKey).get(this);
              Object[] stopArgs = ReflectionBridge.args(stopKey);
              Method stopMethod = ReflectionBridge.method(-1591075687310009651L, lambdaKey);
              try {
                stopMethod.invoke(stopTarget, stopArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            }
            Object[] serviceArgs = ReflectionBridge.args(serviceKey);
            Method serviceMethod = ReflectionBridge.method(-1539524419122154769L, lambdaKey);
            Object service;
            try {
              service = serviceMethod.invoke(null, serviceArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object[] serviceActionArgs = ReflectionBridge.args(serviceActionKey);
            Method serviceAction = ReflectionBridge.method(-1538251127866164298L, lambdaKey);
            try {
              serviceAction.invoke(service, serviceActionArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          Object resetTarget = ReflectionBridge.field(-1615555734411957584L, lambdaKey).get(this);
          Object[] resetArgs = ReflectionBridge.args(true, null, resetKey);
          Method resetMethod = ReflectionBridge.method(-1651083092665170931L, lambdaKey);
          try {
            resetMethod.invoke(resetTarget, resetArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (Throwable t) {
          throw sneakyThrow(t);
        }
      });
      JBBox progressBox = JBBox.createHorizontalBox();
      progressBox.add(progressLabel);
      progressBox.add(Box.createHorizontalStrut(5));
      progressBox.add(cancelLink);
      progressBox.setVisible(false);
      Object visibilityTarget = ReflectionBridge.field(8002733804013562923L, key).get(this);
      Object[] visibilityArgs = ReflectionBridge.args(new BoxVisibility(this, progressBox), visibilityKey);
      Method addVisibility = ReflectionBridge.method(7837915125621316818L, key);
      try {
        addVisibility.invoke(visibilityTarget, visibilityArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      JBBox hintBox = JBBox.createHorizontalBox();
      hintBox.add(hintLabel);
      hintBox.add(Box.createHorizontalStrut(5));
      hintBox.add(fetchedUrlLink);
      hintBox.setBorder(JBUI.Borders.empty());
      panel.add(Box.createHorizontalGlue(), bag.nextLine().next());
      panel.add(productList, bag.next().insets(JBUI.insetsTop(32)));
      panel.add(Box.createHorizontalGlue(), bag.next());
      panel.add(hintBox, bag.nextLine().next().coverLine(3).insetTop(22));
      panel.add(progressBox, bag.nextLine().next().coverLine(3).insetTop(25));
      panel.add(Box.createVerticalGlue(), bag.nextLine().next().coverLine(3).weighty(1.0));
      panel.add(fixedUrlLink, bag.nextLine().next().coverLine(3).insetBottom(16));
      return panel;
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  private static boolean isAccepted(long key, BackAction state) {
    try {
      long stateKey = key ^ 0x31d2de154c1bL;
      String[] marker = CardKey.getMarker();
      if (marker == null && state == null) {
        return false;
      }
      Object[] stateArgs = ReflectionBridge.args(stateKey);
      Method stateMethod = ReflectionBridge.method(7495216695116389659L, key);
      boolean result;
      try {
        result = (Boolean) stateMethod.invoke(state, stateArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (marker != null) {
        return result;
      }
      return !result;
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @NotNull
  private JComponent createProductList(long key) {
    try {
      long buttonKey = key ^ 0x739710430c25L;
      int buttonHigh = (int) (buttonKey >>> 48);
      int buttonMid = (int) (buttonKey << 16 >>> 48);
      int buttonLow = (int) (buttonKey << 32 >>> 32);
      long loadKey = key ^ 0x6c1ed4b3bb5bL;
      JPanel panel = new JPanel(new GridBagLayout());
      panel.setOpaque(false);
      panel.setBorder(JBUI.Borders.empty());
      GridBag bag = new GridBag().setDefaultWeightX(1.0).setDefaultFill(2).setDefaultPaddingX(0)
          .setDefaultInsets(JBUI.emptyInsets());
      Object[] buttonArgs = ReflectionBridge.args((char) buttonHigh,
          IdeBundle.message(decode(693884580 - (char) -26254, -693884580 - -(char) -14461, (int) key),
              new Object[0]), (ActionListener) event -> {
            try {
              long lambdaKey = 109964242353909L;
              Object[] clickArgs = ReflectionBridge.args(lambdaKey ^ 0x72e85b950524L, null, event);
              Method clickMethod = ReflectionBridge.method(8949410932653032660L, lambdaKey);
              try {
                clickMethod.invoke(this, clickArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            } catch (Throwable t) {
              throw sneakyThrow(t);
            }
          }, (short) buttonMid, buttonLow);
      Method buttonMethod = ReflectionBridge.method(-3639539435203622366L, key);
      JButton button;
      try {
        button = (JButton) buttonMethod.invoke(null, buttonArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      button.setPreferredSize(new JBDimension(230, 38));
      button.setMinimumSize(new JBDimension(230, 38));
      panel.add(button, bag.nextLine().next());
      Object[] loadArgs = ReflectionBridge.args(loadKey, (Consumer<List>) list -> {
        try {
          long lambdaKey = 94060209504221L;
          long separatorKey = lambdaKey ^ 0x29b432ac6b23L;
          int separatorHigh = (int) (separatorKey >>> 48);
          int separatorMid = (int) (separatorKey << 16 >>> 48);
          int separatorLow = (int) (separatorKey << 32 >>> 32);
          long boxKey = lambdaKey ^ 0x344f69cea417L;
          Object[] emptyArgs = ReflectionBridge.noArgs();
          Method isEmptyMethod = ReflectionBridge.method(-103721098314056962L, lambdaKey);
          boolean empty;
          try {
            empty = (Boolean) isEmptyMethod.invoke(list, emptyArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          if (!empty) {
            Object[] separatorArgs = ReflectionBridge.args((char) separatorHigh, (short) separatorMid, separatorLow);
            Method separatorMethod = ReflectionBridge.method(-188924604524796786L, lambdaKey);
            JComponent separator;
            try {
              separator = (JComponent) separatorMethod.invoke(null, separatorArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            panel.add(separator, bag.nextLine().next().insets(5, 0, 5, 0));
            Object[] boxArgs = ReflectionBridge.args(boxKey);
            Method boxMethod = ReflectionBridge.method(-189005608900367774L, lambdaKey);
            JBBox productBox;
            try {
              productBox = (JBBox) boxMethod.invoke(null, boxArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            list.forEach((Consumer<Pair>) pair -> {
              try {
                long itemKey = 5523828666385L;
                long productKey = itemKey ^ 0x2d490acb1872L;
                int productHigh = (int) (productKey >>> 48);
                int productMid = (int) (productKey << 16 >>> 48);
                int productLow = (int) (productKey << 32 >>> 32);
                String[] marker = CardKey.getMarker();
                if (marker != null) {
                  return;
                }
                if (productBox.getComponentCount() > 0) {
                  productBox.add(Box.createHorizontalGlue());
                }
                Object[] productArgs = ReflectionBridge.args((ProductInfo) pair.first,
                    (Image) pair.second, (char) productHigh, (short) productMid, productLow);
                Method productMethod = ReflectionBridge.method(8275653835634018951L, itemKey);
                JComponent productButton;
                try {
                  productButton = (JComponent) productMethod.invoke(this, productArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                productBox.add(productButton);
              } catch (Throwable t) {
                throw sneakyThrow(t);
              }
            });
            panel.add(productBox, bag.nextLine().next());
            revalidate();
          }
        } catch (Throwable t) {
          throw sneakyThrow(t);
        }
      });
      Method loadMethod = ReflectionBridge.method(-3639874748797897906L, key);
      try {
        loadMethod.invoke(this, loadArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return panel;
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @NotNull
  private static JBBox createEmptyBox(long key) {
    EmptyBox box = new EmptyBox(0);
    return box;
  }

  private JComponent createProductButton(ProductInfo product, Image image, char keyHigh, short keyMid, int keyLow) {
    try {
      long key = (long) keyHigh << 48 | (long) keyMid << 48 >>> 16 | (long) keyLow << 32 >>> 32;
      long nameKey = key ^ 0x895b2aadfdeL;
      int nameHigh = (int) (nameKey >>> 48);
      int nameMid = (int) (nameKey << 16 >>> 48);
      int nameLow = (int) (nameKey << 32 >>> 32);
      JButton button = new IconButton(this);
      AccessibleContext accessibleContext = button.getAccessibleContext();
      Object[] nameArgs = ReflectionBridge.args((char) nameHigh, (short) nameMid, nameLow);
      Method nameMethod = ReflectionBridge.method(7684713418750363398L, key);
      String name;
      try {
        name = (String) nameMethod.invoke(product, nameArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      accessibleContext.setAccessibleName(name);
      Icon icon = image != null ? new ImageIcon(image) : AllIcons.General.NotificationWarning;
      button.setIcon(icon);
      button.setOpaque(false);
      button.setCursor(Cursor.getPredefinedCursor(12));
      button.setContentAreaFilled(false);
      button.addActionListener(event -> {
        try {
          long lambdaKey = 90650765698253L;
          Object[] clickArgs = ReflectionBridge.args(lambdaKey ^ 0x449916bf5f1cL, product, event);
          Method clickMethod = ReflectionBridge.method(2741152455359356652L, lambdaKey);
          try {
            clickMethod.invoke(this, clickArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (Throwable t) {
          throw sneakyThrow(t);
        }
      });
      Dimension preferredSize = button.getPreferredSize();
      preferredSize.width = 30;
      button.setPreferredSize(preferredSize);
      return button;
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  private void loadProducts(long key, Consumer consumer) {
    try {
      long requestKey = key ^ 0x2a08b4282173L;
      Object service = ReflectionBridge.field(8528451252582692223L, key).get(this);
      Object[] requestArgs = ReflectionBridge.args(requestKey);
      Method requestMethod = ReflectionBridge.method(8512210166391785294L, key);
      Object request;
      try {
        request = requestMethod.invoke(service, requestArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] timeoutArgs = ReflectionBridge.args(5000L, TimeUnit.MILLISECONDS);
      Method timeoutMethod = ReflectionBridge.method(8512123763686717615L, key);
      Object timed;
      try {
        timed = timeoutMethod.invoke(request, timeoutArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] fallbackArgs = ReflectionBridge.args((Function<Throwable, List>) error -> {
        try {
          long lambdaKey = 84945439967737L;
          Object[] emptyArgs = ReflectionBridge.noArgs();
          Method emptyListMethod = ReflectionBridge.method(5222082327300806788L, lambdaKey);
          try {
            return (List) emptyListMethod.invoke(null, emptyArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (Throwable t) {
          throw sneakyThrow(t);
        }
      });
      Method fallbackMethod = ReflectionBridge.method(8512359160096975424L, key);
      Object recovered;
      try {
        recovered = fallbackMethod.invoke(timed, fallbackArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] mapArgs = ReflectionBridge.args((Function<List, List>) list -> ContainerUtil.map(list,
          item -> createProductImage((ProductInfo) item)), AppExecutorUtil.getAppExecutorService());
      Method mapMethod = ReflectionBridge.method(8512287961775575437L, key);
      Object mapped;
      try {
        mapped = mapMethod.invoke(recovered, mapArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] acceptArgs = ReflectionBridge.args(consumer, EdtExecutorService.getInstance());
      Method acceptMethod = ReflectionBridge.method(8553392816096183081L, key);
      try {
        acceptMethod.invoke(mapped, acceptArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  private static Image loadImage(ProductInfo product, char keyHigh, short keyMid, int keyLow) {
    try {
      long key = (long) keyHigh << 48 | (long) keyMid << 48 >>> 16 | (long) keyLow << 32 >>> 32;
      long darkKey = key ^ 0x6a5d75a86d76L;
      long lightKey = key ^ 0x69b2b4c9e3bcL;
      int lightHigh = (int) (lightKey >>> 48);
      int lightMid = (int) (lightKey << 16 >>> 48);
      int lightLow = (int) (lightKey << 32 >>> 32);
      String[] marker = CardKey.getMarker();
      boolean underDarcula = UIUtil.isUnderDarcula();
      String iconUrl;
      if (underDarcula) {
        Object[] darkArgs = ReflectionBridge.args(darkKey);
        Method darkMethod = ReflectionBridge.method(2875201342474601888L, key);
        try {
          iconUrl = (String) darkMethod.invoke(product, darkArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      } else {
        Object[] lightArgs = ReflectionBridge.args((char) lightHigh, (short) lightMid, lightLow);
        Method lightMethod = ReflectionBridge.method(2875313608086554306L, key);
        try {
          iconUrl = (String) lightMethod.invoke(product, lightArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      try {
        String svgText = iconUrl;
        if (marker == null) {
          if (!svgText.equals(decode(-774492630 - 22136, 774492630 + 29688, (int) key))) {
            return SVGLoader.load(new URL(iconUrl), 1.0F);
          }
          svgText = decode(-774492630 - 22135, 774492630 + 20821, (int) key);
        }
        return SVGLoader.load(new ByteArrayInputStream(svgText.getBytes(StandardCharsets.UTF_8)), 1.0F);
      } catch (IOException e) {
        ((Logger) ReflectionBridge.field(2875363507623309876L, key).get(null))
            .warn(decode(-774492630 - 22138, -774492630 - 27699, (int) key) + iconUrl, e);
      } catch (Exception e) {
        ((Logger) ReflectionBridge.field(2875363507623309876L, key).get(null))
            .error(decode(-774492630 - 22137, 774492630 + 23958, (int) key), e);
      }
      return null;
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  private void onProductClicked(long key, ProductInfo product, ActionEvent event) {
    try {
      long selectKey = key ^ 0x7b953e38c687L;
      long nameKey = key ^ 0x1f23f2048708L;
      int nameHigh = (int) (nameKey >>> 48);
      int nameMid = (int) (nameKey << 16 >>> 48);
      int nameLow = (int) (nameKey << 32 >>> 32);
      long loggerKey = key ^ 0x228952ec6054L;
      long eventKey = key ^ 0x77728bad1128L;
      String[] marker = CardKey.getMarker();
      Object selectTarget = ReflectionBridge.field(8750017256503982666L, key).get(this);
      Object[] selectArgs = ReflectionBridge.args(product, selectKey);
      Method selectMethod = ReflectionBridge.method(8816807921529152137L, key);
      try {
        selectMethod.invoke(selectTarget, selectArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      String productName;
      if (key >= 0L && marker == null && product == null) {
        productName = decode(-1343205360 - -14647, 1343205360 - (char) -32631, (int) key);
      } else {
        Object[] nameArgs = key < 0L ? marker : ReflectionBridge.args((char) nameHigh, (short) nameMid, nameLow);
        Method nameMethod = ReflectionBridge.method(8835949157355935169L, key);
        try {
          productName = (String) nameMethod.invoke(product, nameArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      Object[] loggerArgs = ReflectionBridge.args(loggerKey);
      Method loggerMethod = ReflectionBridge.method(8815981509243413013L, key);
      Object eventLogger;
      try {
        eventLogger = loggerMethod.invoke(null, loggerArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] logArgs = ReflectionBridge.args(ReflectionBridge.field(8750133528271253859L, key).get(null),
          ReflectionBridge.field(8750160585818687921L, key).get(null), eventKey, productName,
          FusInputEvent.from(event));
      Method logMethod = ReflectionBridge.method(8816896791903548713L, key);
      try {
        logMethod.invoke(eventLogger, logArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @NotNull
  private static JComponent createSeparator(char keyHigh, short keyMid, int keyLow) {
    long key = (long) keyHigh << 48 | (long) keyMid << 48 >>> 16 | (long) keyLow << 32 >>> 32;
    SeparatorWithText separator = new SeparatorWithText();
    separator.setCaption(IdeBundle.message(decode(-737399820 - -14965, 737399820 - 7998, (int) key), new Object[0]));
    separator.setCaptionCentered(true);
    separator.setFont(JBFont.regular());
    return separator;
  }

  private void showPopup(@NotNull @Nls String message, @NotNull JComponent component, long key) {
    try {
      JPanel panel = new JPanel();
      panel.add(new JLabel(message));
      panel.setBackground(JBColor.background());
      panel.setBorder(JBUI.Borders.customLine(JBColor.gray));
      Object[] popupArgs = ReflectionBridge.args(component, panel);
      Method popupMethod = ReflectionBridge.method(2467158583121854654L, key);
      Popup popup;
      try {
        popup = (Popup) popupMethod.invoke(null, popupArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      popup.show();
      new Alarm(this).addRequest(() -> popup.hide(), 3000);
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  // Places the popup centered above the owner component.
  private static Popup createPopup(JComponent owner, JComponent content) {
    Dimension preferredSize = content.getPreferredSize();
    int x = owner.getSize().width / 2 - preferredSize.width / 2;
    int y = -preferredSize.height - 5;
    Point point = new Point(x, y);
    SwingUtilities.convertPointToScreen(point, owner);
    return PopupFactory.getSharedInstance().getPopup(owner, content, point.x, point.y);
  }

  private static Pair createProductImage(ProductInfo product) {
    try {
      long key = 67908728921804L;
      long imageKey = key ^ 0x30bf15803becL;
      Object[] imageArgs = ReflectionBridge.args(product, (char) (int) (imageKey >>> 48),
          (short) (int) (imageKey << 16 >>> 48), (int) (imageKey << 32 >>> 32));
      Method imageMethod = ReflectionBridge.method(2020883980154952015L, key);
      Image image;
      try {
        image = (Image) imageMethod.invoke(null, imageArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return new Pair(product, image);
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  // Decodes an entry of the string table and caches the result.
  private static String decode(int index, int mix, int key) {
    int slot = (index ^ key ^ 0xfffff282) & 0xffff;
    if (decoded[slot] == null) {
      char[] chars = encoded[slot].toCharArray();
      int seed;
      switch (chars[0] & 0xff) {
        case 0: seed = 204; break;
        case 1: seed = 205; break;
        case 2: seed = 249; break;
        case 3: seed = 93; break;
        case 4: seed = 24; break;
        case 5: seed = 40; break;
        case 6: seed = 181; break;
        case 7: seed = 113; break;
        case 8: seed = 165; break;
        case 9: seed = 162; break;
        case 10: seed = 222; break;
        case 11: seed = 142; break;
        case 12: seed = 98; break;
        case 13: seed = 117; break;
        case 14: seed = 11; break;
        case 15: seed = 178; break;
        case 16: seed = 74; break;
        case 17: seed = 250; break;
        case 18: seed = 29; break;
        case 19: seed = 73; break;
        case 20: seed = 54; break;
        case 21: seed = 196; break;
        case 22: seed = 131; break;
        case 23: seed = 229; break;
        case 24: seed = 128; break;
        case 25: seed = 37; break;
        case 26: seed = 176; break;
        case 27: seed = 71; break;
        case 28: seed = 90; break;
        case 29: seed = 121; break;
        case 30: seed = 42; break;
        case 31: seed = 189; break;
        case 32: seed = 111; break;
        case 33: seed = 0; break;
        case 34: seed = 26; break;
        case 35: seed = 34; break;
        case 36: seed = 120; break;
        case 37: seed = 8; break;
        case 38: seed = 224; break;
        case 39: seed = 241; break;
        case 40: seed = 51; break;
        case 41: seed = 104; break;
        case 42: seed = 146; break;
        case 43: seed = 190; break;
        case 44: seed = 116; break;
        case 45: seed = 17; break;
        case 46: seed = 219; break;
        case 47: seed = 14; break;
        case 48: seed = 96; break;
        case 49: seed = 125; break;
        case 50: seed = 48; break;
        case 51: seed = 76; break;
        case 52: seed = 3; break;
        case 53: seed = 69; break;
        case 54: seed = 159; break;
        case 55: seed = 45; break;
        case 56: seed = 237; break;
        case 57: seed = 36; break;
        case 58: seed = 43; break;
        case 59: seed = 248; break;
        case 60: seed = 152; break;
        case 61: seed = 97; break;
        case 62: seed = 207; break;
        case 63: seed = 177; break;
        case 64: seed = 118; break;
        case 65: seed = 184; break;
        case 66: seed = 156; break;
        case 67: seed = 179; break;
        case 68: seed = 157; break;
        case 69: seed = 170; break;
        case 70: seed = 82; break;
        case 71: seed = 223; break;
        case 72: seed = 208; break;
        case 73: seed = 221; break;
        case 74: seed = 135; break;
        case 75: seed = 58; break;
        case 76: seed = 50; break;
        case 77: seed = 230; break;
        case 78: seed = 216; break;
        case 79: seed = 30; break;
        case 80: seed = 35; break;
        case 81: seed = 215; break;
        case 82: seed = 138; break;
        case 83: seed = 193; break;
        case 84: seed = 137; break;
        case 85: seed = 15; break;
        case 86: seed = 198; break;
        case 87: seed = 67; break;
        case 88: seed = 101; break;
        case 89: seed = 92; break;
        case 90: seed = 70; break;
        case 91: seed = 46; break;
        case 92: seed = 218; break;
        case 93: seed = 106; break;
        case 94: seed = 192; break;
        case 95: seed = 255; break;
        case 96: seed = 122; break;
        case 97: seed = 107; break;
        case 98: seed = 202; break;
        case 99: seed = 161; break;
        case 100: seed = 168; break;
        case 101: seed = 53; break;
        case 102: seed = 55; break;
        case 103: seed = 66; break;
        case 104: seed = 23; break;
        case 105: seed = 154; break;
        case 106: seed = 20; break;
        case 107: seed = 214; break;
        case 108: seed = 39; break;
        case 109: seed = 112; break;
        case 110: seed = 191; break;
        case 111: seed = 68; break;
        case 112: seed = 61; break;
        case 113: seed = 5; break;
        case 114: seed = 185; break;
        case 115: seed = 211; break;
        case 116: seed = 79; break;
        case 117: seed = 166; break;
        case 118: seed = 114; break;
        case 119: seed = 12; break;
        case 120: seed = 171; break;
        case 121: seed = 25; break;
        case 122: seed = 100; break;
        case 123: seed = 22; break;
        case 124: seed = 199; break;
        case 125: seed = 78; break;
        case 126: seed = 194; break;
        case 127: seed = 164; break;
        case 128: seed = 220; break;
        case 129: seed = 251; break;
        case 130: seed = 123; break;
        case 131: seed = 63; break;
        case 132: seed = 236; break;
        case 133: seed = 4; break;
        case 134: seed = 228; break;
        case 135: seed = 148; break;
        case 136: seed = 144; break;
        case 137: seed = 175; break;
        case 138: seed = 105; break;
        case 139: seed = 203; break;
        case 140: seed = 242; break;
        case 141: seed = 246; break;
        case 142: seed = 16; break;
        case 143: seed = 126; break;
        case 144: seed = 186; break;
        case 145: seed = 57; break;
        case 146: seed = 49; break;
        case 147: seed = 95; break;
        case 148: seed = 19; break;
        case 149: seed = 143; break;
        case 150: seed = 206; break;
        case 151: seed = 130; break;
        case 152: seed = 103; break;
        case 153: seed = 59; break;
        case 154: seed = 41; break;
        case 155: seed = 226; break;
        case 156: seed = 140; break;
        case 157: seed = 27; break;
        case 158: seed = 147; break;
        case 159: seed = 134; break;
        case 160: seed = 44; break;
        case 161: seed = 52; break;
        case 162: seed = 252; break;
        case 163: seed = 254; break;
        case 164: seed = 87; break;
        case 165: seed = 6; break;
        case 166: seed = 133; break;
        case 167: seed = 1; break;
        case 168: seed = 110; break;
        case 169: seed = 33; break;
        case 170: seed = 85; break;
        case 171: seed = 13; break;
        case 172: seed = 64; break;
        case 173: seed = 86; break;
        case 174: seed = 227; break;
        case 175: seed = 167; break;
        case 176: seed = 235; break;
        case 177: seed = 188; break;
        case 178: seed = 141; break;
        case 179: seed = 160; break;
        case 180: seed = 109; break;
        case 181: seed = 158; break;
        case 182: seed = 18; break;
        case 183: seed = 2; break;
        case 184: seed = 38; break;
        case 185: seed = 72; break;
        case 186: seed = 60; break;
        case 187: seed = 201; break;
        case 188: seed = 83; break;
        case 189: seed = 94; break;
        case 190: seed = 124; break;
        case 191: seed = 247; break;
        case 192: seed = 88; break;
        case 193: seed = 21; break;
        case 194: seed = 180; break;
        case 195: seed = 149; break;
        case 196: seed = 239; break;
        case 197: seed = 136; break;
        case 198: seed = 232; break;
        case 199: seed = 127; break;
        case 200: seed = 253; break;
        case 201: seed = 31; break;
        case 202: seed = 240; break;
        case 203: seed = 172; break;
        case 204: seed = 150; break;
        case 205: seed = 132; break;
        case 206: seed = 119; break;
        case 207: seed = 155; break;
        case 208: seed = 182; break;
        case 209: seed = 200; break;
        case 210: seed = 173; break;
        case 211: seed = 210; break;
        case 212: seed = 238; break;
        case 213: seed = 108; break;
        case 214: seed = 80; break;
        case 215: seed = 129; break;
        case 216: seed = 213; break;
        case 217: seed = 65; break;
        case 218: seed = 209; break;
        case 219: seed = 217; break;
        case 220: seed = 243; break;
        case 221: seed = 7; break;
        case 222: seed = 9; break;
        case 223: seed = 32; break;
        case 224: seed = 75; break;
        case 225: seed = 195; break;
        case 226: seed = 231; break;
        case 227: seed = 28; break;
        case 228: seed = 174; break;
        case 229: seed = 151; break;
        case 230: seed = 84; break;
        case 231: seed = 234; break;
        case 232: seed = 81; break;
        case 233: seed = 139; break;
        case 234: seed = 245; break;
        case 235: seed = 169; break;
        case 236: seed = 91; break;
        case 237: seed = 99; break;
        case 238: seed = 187; break;
        case 239: seed = 102; break;
        case 240: seed = 89; break;
        case 241: seed = 56; break;
        case 242: seed = 47; break;
        case 243: seed = 145; break;
        case 244: seed = 115; break;
        case 245: seed = 153; break;
        case 246: seed = 244; break;
        case 247: seed = 10; break;
        case 248: seed = 197; break;
        case 249: seed = 77; break;
        case 250: seed = 62; break;
        case 251: seed = 163; break;
        case 252: seed = 183; break;
        case 253: seed = 233; break;
        case 254: seed = 225; break;
        default: seed = 212; break;
      }
      int mixed = mix ^ key;
      int evenKey = (mixed & 0xff) - seed;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((mixed & 0xffff) >>> 8) - seed;
      if (oddKey < 0) {
        oddKey += 256;
      }
      for (int pos = 0; pos < chars.length; pos++) {
        char original = chars[pos];
        if (pos % 2 == 0) {
          chars[pos] = (char) (original ^ evenKey);
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[pos]) & 0xff;
        } else {
          chars[pos] = (char) (original ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[pos]) & 0xff;
        }
      }
      decoded[slot] = new String(chars).intern();
    }
    return decoded[slot];
  }

  // Rethrows any throwable without declaring it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
