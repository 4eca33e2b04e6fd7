package com.intellij.ide.license.ui;

import com.intellij.ide.license.AssetOwner;
import com.intellij.ide.license.ErrorHandler;
import com.intellij.ide.dialogs.Context;
import com.intellij.ide.errorreport.CardAction;
import com.intellij.ide.errorreport.Owner;
import com.intellij.licensing.content.CardContent;
import com.intellij.openapi.ui.MessageDialogBuilder;
import com.intellij.ui.components.JBPanel;
import com.intellij.util.ui.JBFont;
import com.intellij.util.ui.JBUI;
import com.jetbrains.codeWithMe.model.MemberLookup;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.function.Consumer;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

class ConfirmPanel extends NotificationPanelBase<Owner> {
  @NotNull
  private final Context context;
  @NotNull
  private final ErrorHandler errorHandler;
  private static final String[] encryptedStrings;
  private static final String[] decryptedStrings;

  // Builds the encoded string table that decrypt() reads.
  static {
    String[] strings = new String[12];
    int count = 0;
    String data = "";
    int dataLength = data.length();
    int chunkLength = '\r';
    int position = -1;
    int charKey = 82;
    boolean secondTable = false;
    while (true) {
      position++;
      char[] chars = data.substring(position, position + chunkLength).toCharArray();
      int index = 0;
      do {
        int mask;
        switch (index % 7) {
          case 0:
            mask = 47;
            break;
          case 1:
            mask = 120;
            break;
          case 2:
            mask = 33;
            break;
          case 3:
            mask = 15;
            break;
          case 4:
            mask = 75;
            break;
          case 5:
            mask = 65;
            break;
          default:
            mask = 110;
            break;
        }
        chars[index] = (char) (chars[index] ^ (charKey ^ mask));
        index++;
      } while (index < chars.length);
      strings[count++] = new String(chars).intern();
      position += chunkLength;
      if (position < dataLength) {
        chunkLength = data.charAt(position);
        continue;
      }
      if (secondTable) {
        break;
      }
      data = "";
      dataLength = data.length();
      chunkLength = '\u0007';
      position = -1;
      charKey = 12;
      secondTable = true;
    }
    encryptedStrings = strings;
    decryptedStrings = new String[12];
  }

  ConfirmPanel(@NotNull Owner owner, @NotNull long seed, @NotNull Context context) {
    super(seed ^ 0x368606c85f7dL, owner);
    long factoryKey = seed ^ 0x1532df8b4b94L;
    long handlerKey = seed ^ 0x5b1f33a3b79aL;

    this.context = context;
    try {
      Object[] factoryArguments = MemberLookup.arguments(factoryKey);
      Method factoryMethod = MemberLookup.method(-6563247914701390875L, seed);
      Object factory;
      try {
        factory = factoryMethod.invoke(null, factoryArguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] handlerArguments = MemberLookup.arguments(handlerKey);
      Method handlerMethod = MemberLookup.method(-6563215267887271243L, seed);
      ErrorHandler handler;
      try {
        handler = (ErrorHandler) handlerMethod.invoke(factory, handlerArguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      this.errorHandler = handler;
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  @Override
  @NotNull
  JPanel createContentPanel(char keyHigh, short keyMiddle, int keyLow) {
    try {
      long key = (long) keyHigh << 48 | (long) keyMiddle << 48 >>> 16 | (long) keyLow << 32 >>> 32;
      long panelKey = key ^ 0x443ffd200091L;
      int panelKeyHigh = (int) (panelKey >>> 48);
      int panelKeyMiddle = (int) (panelKey << 16 >>> 48);
      int panelKeyLow = (int) (panelKey << 32 >>> 32);
      long listenerKey = key ^ 0x459d8587a574L;
      Object[] panelArguments = MemberLookup.arguments((char) panelKeyHigh, (short) panelKeyMiddle, panelKeyLow);
      Method panelFactory = MemberLookup.method(-5874341541019438321L, key);
      JBPanel panel;
      try {
        panel = (JBPanel) panelFactory.invoke(null, panelArguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      // Each listener hands the panel to a method of this class.
      Owner actionOwner = (Owner) MemberLookup.field(-5873111703117374880L, key).get(this);
      Object[] actionArguments = MemberLookup.arguments(MemberLookup.field(-5882767711096010166L, key).get(null),
        (Consumer<CardAction>) action -> {
          try {
            long lambdaKey = 6869274346025L;
            Object[] updateArguments = MemberLookup.arguments(lambdaKey ^ 0x23d7903d32c8L, panel);
            Method update = MemberLookup.method(4725721650795514149L, lambdaKey);
            try {
              update.invoke(this, updateArguments);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          } catch (Throwable t) {
            throw rethrow(t);
          }
        }, listenerKey);
      Method addActionListener = MemberLookup.method(-5884660550792398698L, key);
      try {
        addActionListener.invoke(actionOwner, actionArguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Owner assetOwner = (Owner) MemberLookup.field(-5873111703117374880L, key).get(this);
      Object[] assetArguments = MemberLookup.arguments(MemberLookup.field(-5880800648964869103L, key).get(null),
        (Consumer<AssetOwner>) asset -> {
          try {
            long lambdaKey = 74648488666178L;
            Object[] updateArguments = MemberLookup.arguments(lambdaKey ^ 0x660c843314a3L, panel);
            Method update = MemberLookup.method(7493540177315639118L, lambdaKey);
            try {
              update.invoke(this, updateArguments);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          } catch (Throwable t) {
            throw rethrow(t);
          }
        }, listenerKey);
      Method addAssetListener = MemberLookup.method(-5884660550792398698L, key);
      try {
        addAssetListener.invoke(assetOwner, assetArguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Owner stateOwner = (Owner) MemberLookup.field(-5873111703117374880L, key).get(this);
      Object[] stateArguments = MemberLookup.arguments(MemberLookup.field(-5789193426279312560L, key).get(null),
        (Consumer<Boolean>) state -> {
          try {
            long lambdaKey = 124791804606410L;
            Object[] updateArguments = MemberLookup.arguments(lambdaKey ^ 0x5497abba472bL, panel);
            Method update = MemberLookup.method(3780303003795160262L, lambdaKey);
            try {
              update.invoke(this, updateArguments);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          } catch (Throwable t) {
            throw rethrow(t);
          }
        }, listenerKey);
      Method addStateListener = MemberLookup.method(-5884660550792398698L, key);
      try {
        addStateListener.invoke(stateOwner, stateArguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      return panel;
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  private void buildLayout(@NotNull long key, @NotNull JPanel panel) {
    try {
      long lookupKey = key ^ 0x311361d72d55L;
      int lookupHigh = (int) (lookupKey >>> 48);
      int lookupMiddle = (int) (lookupKey << 16 >>> 48);
      int lookupLow = (int) (lookupKey << 32 >>> 32);
      long contentKey = key ^ 0x7bf87a70df59L;
      int contentHigh = (int) (contentKey >>> 48);
      int contentMiddle = (int) (contentKey << 16 >>> 48);
      int contentLow = (int) (contentKey << 32 >>> 32);
      long rowModelKey = key ^ 0x50b0645593bfL;
      int rowModelHigh = (int) (rowModelKey >>> 48);
      int rowModelMiddle = (int) (rowModelKey << 16 >>> 48);
      int rowModelLow = (int) (rowModelKey << 32 >>> 32);
      long rowKey = key ^ 0x78b3374346f2L;
      long fontKey = key ^ 0x319c26e0b29cL;
      long styleKey = key ^ 0x35258a0edcb0L;
      long adjustKey = key ^ 0x7f6dd22cdf32L;
      long componentKey = key ^ 0x381013845cc4L;
      long confirmTextKey = key ^ 0x6d0764ec8600L;
      long buttonKey = key ^ 0xeafefb4f4eaL;
      long cancelTextKey = key ^ 0x320664727787L;
      String flag = ControlFlag.current();

      Object actionValue = panel;
      if (flag == null) {
        Owner owner = (Owner) MemberLookup.field(8257519167208949382L, key).get(this);
        Object[] actionArguments = MemberLookup.arguments((char) lookupHigh, (short) lookupMiddle, lookupLow,
          MemberLookup.field(8266964064139990700L, key).get(null));
        Method getAction = MemberLookup.method(8264431600357337594L, key);
        try {
          actionValue = getAction.invoke(owner, actionArguments);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      CardAction action = (CardAction) actionValue;

      Owner assetSource = (Owner) MemberLookup.field(8257519167208949382L, key).get(this);
      Object[] assetArguments = MemberLookup.arguments((char) lookupHigh, (short) lookupMiddle, lookupLow,
        MemberLookup.field(8252053693651233015L, key).get(null));
      Method getAsset = MemberLookup.method(8264431600357337594L, key);
      Object assetValue;
      try {
        assetValue = getAsset.invoke(assetSource, assetArguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      AssetOwner asset = (AssetOwner) assetValue;

      Owner stateSource = (Owner) MemberLookup.field(8257519167208949382L, key).get(this);
      Object[] stateArguments = MemberLookup.arguments((char) lookupHigh, (short) lookupMiddle, lookupLow,
        MemberLookup.field(8308783606493319094L, key).get(null));
      Method getState = MemberLookup.method(8264431600357337594L, key);
      Object stateValue;
      try {
        stateValue = getState.invoke(stateSource, stateArguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Boolean buttonsEnabled = (Boolean) stateValue;

      Object[] contentArguments = MemberLookup.arguments((char) contentHigh, (short) contentMiddle, contentLow);
      Method getContent = MemberLookup.method(8267054163633185564L, key);
      Object contentValue;
      try {
        contentValue = getContent.invoke(action, contentArguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      CardContent content = (CardContent) contentValue;

      if (flag == null) {
        if (content == null) {
          return;
        }
        panel.removeAll();
      }

      GroupLayout groupLayout = new GroupLayout(panel);
      panel.setLayout(groupLayout);
      GroupLayout.ParallelGroup horizontalGroup = groupLayout.createParallelGroup(GroupLayout.Alignment.LEADING);
      GroupLayout.SequentialGroup verticalSequence = groupLayout.createSequentialGroup();
      groupLayout.setHorizontalGroup(horizontalGroup);
      groupLayout.setVerticalGroup(verticalSequence);

      LicenseRowModel model = new LicenseRowModel((char) rowModelHigh, (short) rowModelMiddle,
        (Context) MemberLookup.field(8312442417204768374L, key).get(this), rowModelLow);
      Object[] rowArguments = MemberLookup.arguments(rowKey, asset);
      Method createRow = MemberLookup.method(8229833500395885296L, key);
      Object row;
      try {
        row = createRow.invoke(model, rowArguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] fontArguments = MemberLookup.arguments(JBFont.regular().biggerOn(7.0F), fontKey);
      Method applyFont = MemberLookup.method(8312493713299028775L, key);
      Object styledRow;
      try {
        styledRow = applyFont.invoke(row, fontArguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] styleArguments = MemberLookup.arguments(styleKey);
      Method applyStyle = MemberLookup.method(8311980034470453160L, key);
      Object adjustedRow;
      try {
        adjustedRow = applyStyle.invoke(styledRow, styleArguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] adjustArguments = MemberLookup.arguments(adjustKey);
      Method adjust = MemberLookup.method(8312080943903670293L, key);
      Object finishedRow;
      try {
        finishedRow = adjust.invoke(adjustedRow, adjustArguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] componentArguments = MemberLookup.arguments(componentKey, content);
      Method createComponent = MemberLookup.method(8230313595964403847L, key);
      JComponent messagePanel;
      try {
        messagePanel = (JComponent) createComponent.invoke(finishedRow, componentArguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      horizontalGroup.addComponent(messagePanel);
      verticalSequence.addComponent(messagePanel).addGap(JBUI.scale(18));
      if (flag != null) {
        return;
      }

      if (buttonsEnabled) {
        Object confirmTexts = MemberLookup.field(8312303944285472210L, key).get(this);
        Object[] confirmTextArguments = MemberLookup.arguments(confirmTextKey, asset);
        Method getConfirmText = MemberLookup.method(8282347333635591464L, key);
        Object confirmText;
        try {
          confirmText = getConfirmText.invoke(confirmTexts, confirmTextArguments);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] confirmButtonArguments = MemberLookup.arguments(buttonKey, confirmText);
        Method createConfirmButton = MemberLookup.method(8229234013822206291L, key);
        JButton confirmButton;
        try {
          confirmButton = (JButton) createConfirmButton.invoke(this, confirmButtonArguments);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        confirmButton.addActionListener(event -> {
          try {
            long lambdaKey = 100137288730456L;
            long ownerActionKey = lambdaKey ^ 0x23aaefb3a973L;
            Owner target = (Owner) MemberLookup.field(369830723284857151L, lambdaKey).get(this);
            Object[] ownerActionArguments = MemberLookup.arguments(ownerActionKey);
            Method ownerAction = MemberLookup.method(352365782857272268L, lambdaKey);
            try {
              ownerAction.invoke(target, ownerActionArguments);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          } catch (Throwable t) {
            throw rethrow(t);
          }
        });

        Object cancelTexts = MemberLookup.field(8312303944285472210L, key).get(this);
        Object[] cancelTextArguments = MemberLookup.arguments(asset, cancelTextKey);
        Method getCancelText = MemberLookup.method(8283094389459178533L, key);
        Object cancelText;
        try {
          cancelText = getCancelText.invoke(cancelTexts, cancelTextArguments);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] cancelButtonArguments = MemberLookup.arguments(buttonKey, cancelText);
        Method createCancelButton = MemberLookup.method(8229234013822206291L, key);
        JButton cancelButton;
        try {
          cancelButton = (JButton) createCancelButton.invoke(this, cancelButtonArguments);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        cancelButton.addActionListener(event -> {
          try {
            long lambdaKey = 36027764977216L;
            Object[] dialogArguments = MemberLookup.arguments(MemberLookup.field(3313171010816471255L,
              lambdaKey).get(this), lambdaKey ^ 0x7f049da910aaL, asset);
            Method showDialog = MemberLookup.method(3313475385014378817L, lambdaKey);
            try {
              showDialog.invoke(this, dialogArguments);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          } catch (Throwable t) {
            throw rethrow(t);
          }
        });

        horizontalGroup.addGroup(groupLayout.createSequentialGroup().
          addComponent(confirmButton).
          addGap(JBUI.scale(16)).
          addComponent(cancelButton));
        verticalSequence.addGroup(groupLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).
          addComponent(confirmButton).
          addComponent(cancelButton));
      }

      panel.revalidate();
      panel.repaint();
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  private void confirm(@NotNull Context context, @Nullable long key, @Nullable AssetOwner asset) {
    try {
      long lookupKey = key ^ 0x4b3b52c9635eL;
      int lookupHigh = (int) (lookupKey >>> 48);
      int lookupMiddle = (int) (lookupKey << 16 >>> 48);
      int lookupLow = (int) (lookupKey << 32 >>> 32);
      long titleKey = key ^ 0x6b40f3a7f1d2L;
      long messageKey = key ^ 0x2e40623caa73L;
      long sourceKey = key ^ 0x53d04758d0feL;
      long textsKey = key ^ 0x1dfdab702cf0L;
      long yesTextKey = key ^ 0x482e576c398cL;
      long noTextKey = key ^ 0x6207a68fbe67L;
      long ownerActionKey = key ^ 0x319b2be9e97fL;
      String flag = ControlFlag.current();

      Object nameValue = context;
      if (flag == null) {
        Owner owner = (Owner) MemberLookup.field(4365082906019121293L, key).get(this);
        Object[] nameArguments = MemberLookup.arguments((char) lookupHigh, (short) lookupMiddle, lookupLow,
          MemberLookup.field(4364269360855139073L, key).get(null));
        Method getName = MemberLookup.method(4375901147598268401L, key);
        try {
          nameValue = getName.invoke(owner, nameArguments);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      String name = (String) nameValue;

      if (key <= 0L) {
        return;
      }

      if (flag == null) {
        Object titleTexts = MemberLookup.field(4418108533848443865L, key).get(this);
        Object[] titleArguments = MemberLookup.arguments(titleKey, asset);
        Method getTitle = MemberLookup.method(4393492896186770407L, key);
        String title;
        try {
          title = (String) getTitle.invoke(titleTexts, titleArguments);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object messageTexts = MemberLookup.field(4418108533848443865L, key).get(this);
        Object[] messageArguments = MemberLookup.arguments(asset, messageKey, name);
        Method getMessage = MemberLookup.method(4393420787721417935L, key);
        String message;
        try {
          message = (String) getMessage.invoke(messageTexts, messageArguments);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        MessageDialogBuilder.YesNo builder = MessageDialogBuilder.yesNo(title, message);

        Object[] sourceArguments = MemberLookup.arguments(sourceKey);
        Method getSource = MemberLookup.method(4575919081667289231L, key);
        Object source;
        try {
          source = getSource.invoke(null, sourceArguments);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] textsArguments = MemberLookup.arguments(textsKey);
        Method getTexts = MemberLookup.method(4575798638138829279L, key);
        Object texts;
        try {
          texts = getTexts.invoke(source, textsArguments);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] yesTextArguments = MemberLookup.arguments(asset, yesTextKey);
        Method getYesText = MemberLookup.method(4393275034762779182L, key);
        String yesText;
        try {
          yesText = (String) getYesText.invoke(texts, yesTextArguments);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        MessageDialogBuilder.YesNo withYesText = builder.yesText(yesText);

        Object[] noTextArguments = MemberLookup.arguments(noTextKey,
          decrypt(-1014350730 - -(char) -15043, 1014350730 - (char) -8990, (int) key), new Object[0]);
        Method getNoText = MemberLookup.method(4590078357463563456L, key);
        String noText;
        try {
          noText = (String) getNoText.invoke(null, noTextArguments);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (!withYesText.noText(noText).ask(this)) {
          return;
        }
      }

      Owner owner = (Owner) MemberLookup.field(4365082906019121293L, key).get(this);
      Object[] ownerActionArguments = MemberLookup.arguments(ownerActionKey);
      Method ownerAction = MemberLookup.method(4418093017692221433L, key);
      try {
        ownerAction.invoke(owner, ownerActionArguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  private static String decrypt(int index, int mask, int key) {
    int slot = (index ^ key ^ 0x3f59) & 0xffff;

    if (decryptedStrings[slot] == null) {
      char[] chars = encryptedStrings[slot].toCharArray();

      int offset;
      switch (chars[0] & 0xFF) {
        case 0:
          offset = 194;
          break;
        case 1:
          offset = 36;
          break;
        case 2:
          offset = 3;
          break;
        case 3:
          offset = 199;
          break;
        case 4:
          offset = 246;
          break;
        case 5:
          offset = 213;
          break;
        case 6:
          offset = 7;
          break;
        case 7:
          offset = 141;
          break;
        case 8:
          offset = 148;
          break;
        case 9:
          offset = 174;
          break;
        case 10:
          offset = 74;
          break;
        case 11:
          offset = 43;
          break;
        case 12:
          offset = 33;
          break;
        case 13:
          offset = 169;
          break;
        case 14:
          offset = 50;
          break;
        case 15:
          offset = 100;
          break;
        case 16:
          offset = 10;
          break;
        case 17:
          offset = 24;
          break;
        case 18:
          offset = 140;
          break;
        case 19:
          offset = 195;
          break;
        case 20:
          offset = 170;
          break;
        case 21:
          offset = 166;
          break;
        case 22:
          offset = 13;
          break;
        case 23:
          offset = 63;
          break;
        case 24:
          offset = 193;
          break;
        case 25:
          offset = 228;
          break;
        case 26:
          offset = 37;
          break;
        case 27:
          offset = 61;
          break;
        case 28:
          offset = 168;
          break;
        case 29:
          offset = 219;
          break;
        case 30:
          offset = 83;
          break;
        case 31:
          offset = 135;
          break;
        case 32:
          offset = 60;
          break;
        case 33:
          offset = 76;
          break;
        case 34:
          offset = 232;
          break;
        case 35:
          offset = 251;
          break;
        case 36:
          offset = 206;
          break;
        case 37:
          offset = 205;
          break;
        case 38:
          offset = 179;
          break;
        case 39:
          offset = 111;
          break;
        case 40:
          offset = 210;
          break;
        case 41:
          offset = 99;
          break;
        case 42:
          offset = 208;
          break;
        case 43:
          offset = 222;
          break;
        case 44:
          offset = 67;
          break;
        case 45:
          offset = 128;
          break;
        case 46:
          offset = 117;
          break;
        case 47:
          offset = 70;
          break;
        case 48:
          offset = 217;
          break;
        case 49:
          offset = 89;
          break;
        case 50:
          offset = 115;
          break;
        case 51:
          offset = 21;
          break;
        case 52:
          offset = 154;
          break;
        case 53:
          offset = 51;
          break;
        case 54:
          offset = 221;
          break;
        case 55:
          offset = 159;
          break;
        case 56:
          offset = 235;
          break;
        case 57:
          offset = 247;
          break;
        case 58:
          offset = 101;
          break;
        case 59:
          offset = 85;
          break;
        case 60:
          offset = 249;
          break;
        case 61:
          offset = 255;
          break;
        case 62:
          offset = 44;
          break;
        case 63:
          offset = 227;
          break;
        case 64:
          offset = 81;
          break;
        case 65:
          offset = 211;
          break;
        case 66:
          offset = 62;
          break;
        case 67:
          offset = 107;
          break;
        case 68:
          offset = 125;
          break;
        case 69:
          offset = 110;
          break;
        case 70:
          offset = 189;
          break;
        case 71:
          offset = 136;
          break;
        case 72:
          offset = 97;
          break;
        case 73:
          offset = 27;
          break;
        case 74:
          offset = 242;
          break;
        case 75:
          offset = 120;
          break;
        case 76:
          offset = 79;
          break;
        case 77:
          offset = 191;
          break;
        case 78:
          offset = 22;
          break;
        case 79:
          offset = 12;
          break;
        case 80:
          offset = 238;
          break;
        case 81:
          offset = 58;
          break;
        case 82:
          offset = 57;
          break;
        case 83:
          offset = 69;
          break;
        case 84:
          offset = 188;
          break;
        case 85:
          offset = 104;
          break;
        case 86:
          offset = 113;
          break;
        case 87:
          offset = 163;
          break;
        case 88:
          offset = 15;
          break;
        case 89:
          offset = 38;
          break;
        case 90:
          offset = 55;
          break;
        case 91:
          offset = 155;
          break;
        case 92:
          offset = 152;
          break;
        case 93:
          offset = 142;
          break;
        case 94:
          offset = 71;
          break;
        case 95:
          offset = 121;
          break;
        case 96:
          offset = 244;
          break;
        case 97:
          offset = 40;
          break;
        case 98:
          offset = 18;
          break;
        case 99:
          offset = 216;
          break;
        case 100:
          offset = 180;
          break;
        case 101:
          offset = 78;
          break;
        case 102:
          offset = 197;
          break;
        case 103:
          offset = 47;
          break;
        case 104:
          offset = 176;
          break;
        case 105:
          offset = 34;
          break;
        case 106:
          offset = 204;
          break;
        case 107:
          offset = 16;
          break;
        case 108:
          offset = 66;
          break;
        case 109:
          offset = 77;
          break;
        case 110:
          offset = 124;
          break;
        case 111:
          offset = 114;
          break;
        case 112:
          offset = 35;
          break;
        case 113:
          offset = 17;
          break;
        case 114:
          offset = 48;
          break;
        case 115:
          offset = 145;
          break;
        case 116:
          offset = 1;
          break;
        case 117:
          offset = 171;
          break;
        case 118:
          offset = 230;
          break;
        case 119:
          offset = 133;
          break;
        case 120:
          offset = 239;
          break;
        case 121:
          offset = 5;
          break;
        case 122:
          offset = 250;
          break;
        case 123:
          offset = 68;
          break;
        case 124:
          offset = 41;
          break;
        case 125:
          offset = 75;
          break;
        case 126:
          offset = 245;
          break;
        case 127:
          offset = 156;
          break;
        case 128:
          offset = 39;
          break;
        case 129:
          offset = 93;
          break;
        case 130:
          offset = 130;
          break;
        case 131:
          offset = 223;
          break;
        case 132:
          offset = 172;
          break;
        case 133:
          offset = 231;
          break;
        case 134:
          offset = 53;
          break;
        case 135:
          offset = 240;
          break;
        case 136:
          offset = 147;
          break;
        case 137:
          offset = 214;
          break;
        case 138:
          offset = 202;
          break;
        case 139:
          offset = 254;
          break;
        case 140:
          offset = 25;
          break;
        case 141:
          offset = 82;
          break;
        case 142:
          offset = 14;
          break;
        case 143:
          offset = 134;
          break;
        case 144:
          offset = 224;
          break;
        case 145:
          offset = 129;
          break;
        case 146:
          offset = 252;
          break;
        case 147:
          offset = 45;
          break;
        case 148:
          offset = 144;
          break;
        case 149:
          offset = 52;
          break;
        case 150:
          offset = 253;
          break;
        case 151:
          offset = 209;
          break;
        case 152:
          offset = 91;
          break;
        case 153:
          offset = 218;
          break;
        case 154:
          offset = 73;
          break;
        case 155:
          offset = 4;
          break;
        case 156:
          offset = 243;
          break;
        case 157:
          offset = 149;
          break;
        case 158:
          offset = 183;
          break;
        case 159:
          offset = 59;
          break;
        case 160:
          offset = 88;
          break;
        case 161:
          offset = 56;
          break;
        case 162:
          offset = 9;
          break;
        case 163:
          offset = 161;
          break;
        case 164:
          offset = 102;
          break;
        case 165:
          offset = 241;
          break;
        case 166:
          offset = 146;
          break;
        case 167:
          offset = 29;
          break;
        case 168:
          offset = 162;
          break;
        case 169:
          offset = 220;
          break;
        case 170:
          offset = 20;
          break;
        case 171:
          offset = 90;
          break;
        case 172:
          offset = 186;
          break;
        case 173:
          offset = 157;
          break;
        case 174:
          offset = 175;
          break;
        case 175:
          offset = 234;
          break;
        case 176:
          offset = 105;
          break;
        case 177:
          offset = 127;
          break;
        case 178:
          offset = 215;
          break;
        case 179:
          offset = 233;
          break;
        case 180:
          offset = 2;
          break;
        case 181:
          offset = 30;
          break;
        case 182:
          offset = 201;
          break;
        case 183:
          offset = 164;
          break;
        case 184:
          offset = 151;
          break;
        case 185:
          offset = 26;
          break;
        case 186:
          offset = 190;
          break;
        case 187:
          offset = 122;
          break;
        case 188:
          offset = 84;
          break;
        case 189:
          offset = 109;
          break;
        case 190:
          offset = 138;
          break;
        case 191:
          offset = 103;
          break;
        case 192:
          offset = 96;
          break;
        case 193:
          offset = 118;
          break;
        case 194:
          offset = 160;
          break;
        case 195:
          offset = 153;
          break;
        case 196:
          offset = 165;
          break;
        case 197:
          offset = 139;
          break;
        case 198:
          offset = 106;
          break;
        case 199:
          offset = 207;
          break;
        case 200:
          offset = 95;
          break;
        case 201:
          offset = 108;
          break;
        case 202:
          offset = 123;
          break;
        case 203:
          offset = 143;
          break;
        case 204:
          offset = 87;
          break;
        case 205:
          offset = 11;
          break;
        case 206:
          offset = 226;
          break;
        case 207:
          offset = 185;
          break;
        case 208:
          offset = 54;
          break;
        case 209:
          offset = 181;
          break;
        case 210:
          offset = 173;
          break;
        case 211:
          offset = 116;
          break;
        case 212:
          offset = 192;
          break;
        case 213:
          offset = 177;
          break;
        case 214:
          offset = 28;
          break;
        case 215:
          offset = 200;
          break;
        case 216:
          offset = 150;
          break;
        case 217:
          offset = 31;
          break;
        case 218:
          offset = 49;
          break;
        case 219:
          offset = 0;
          break;
        case 220:
          offset = 237;
          break;
        case 221:
          offset = 72;
          break;
        case 222:
          offset = 187;
          break;
        case 223:
          offset = 225;
          break;
        case 224:
          offset = 32;
          break;
        case 225:
          offset = 132;
          break;
        case 226:
          offset = 126;
          break;
        case 227:
          offset = 119;
          break;
        case 228:
          offset = 203;
          break;
        case 229:
          offset = 94;
          break;
        case 230:
          offset = 229;
          break;
        case 231:
          offset = 8;
          break;
        case 232:
          offset = 158;
          break;
        case 233:
          offset = 248;
          break;
        case 234:
          offset = 42;
          break;
        case 235:
          offset = 64;
          break;
        case 236:
          offset = 167;
          break;
        case 237:
          offset = 98;
          break;
        case 238:
          offset = 65;
          break;
        case 239:
          offset = 46;
          break;
        case 240:
          offset = 212;
          break;
        case 241:
          offset = 19;
          break;
        case 242:
          offset = 236;
          break;
        case 243:
          offset = 92;
          break;
        case 244:
          offset = 131;
          break;
        case 245:
          offset = 182;
          break;
        case 246:
          offset = 23;
          break;
        case 247:
          offset = 198;
          break;
        case 248:
          offset = 80;
          break;
        case 249:
          offset = 137;
          break;
        case 250:
          offset = 178;
          break;
        case 251:
          offset = 196;
          break;
        case 252:
          offset = 6;
          break;
        case 253:
          offset = 86;
          break;
        case 254:
          offset = 184;
          break;
        default:
          offset = 112;
      }

      int mixed = mask ^ key;
      int evenKey = (mixed & 0xFF) - offset;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((mixed & 0xFFFF) >>> 8) - offset;
      if (oddKey < 0) {
        oddKey += 256;
      }

      for (int position = 0; position < chars.length; position++) {
        switch (position % 2) {
          case 0: {
            int charIndex = position;
            chars[charIndex] = (char) (chars[charIndex] ^ evenKey);
            evenKey = ((evenKey << 5 | evenKey >>> 3) ^ chars[position]) & 0xff;
            break;
          }
          default: {
            int charIndex = position;
            chars[charIndex] = (char) (chars[charIndex] ^ oddKey);
            oddKey = ((oddKey << 5 | oddKey >>> 3) ^ chars[position]) & 0xff;
            break;
          }
        }
      }

      decryptedStrings[slot] = new String(chars).intern();
    }

    return decryptedStrings[slot];
  }

  private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
    throw (T) t;
  }
}
