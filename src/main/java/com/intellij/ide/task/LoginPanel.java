package com.intellij.ide.task;

import com.jetbrains.codeWithMe.model.ReflectionHelper;
import com.Q.I.Q.dialog.LinkPanel;
import com.app.ide.account.statistics.Analytics;
import com.app.ide.account.statistics.EventOrigin;
import com.app.ide.account.statistics.EventPayload;
import com.intellij.icons.AllIcons;
import com.intellij.ide.BrowserUtil;
import com.intellij.ide.IdeBundle;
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
import com.jetbrains.n.Q.Qa;

import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CompletableFuture;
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

public final class LoginPanel extends JPanel implements Disposable {

  static final Logger LOG = Logger.getInstance(LoginPanel.class);

  private final String userName;

  final Runnable onClose;

  final EventBus manager;

  AsyncTask state;

  RequestConfig view;

  @Nullable
  private final Session token;

  private static final String[] STRINGS;

  private static final String[] STRING_CACHE;

  public LoginPanel(@NotNull EventBus manager, @NotNull Runnable onClose, char keyHigh, @NotNull @NlsSafe LoginContext context, @NotNull @NlsSafe String userName, short keyMiddle, int keyLow)
  {
    super();
    // The key parts are packed into one key from which the keys for the helpers are derived
    long key = (long) keyHigh << 48 | (long) keyMiddle << 48 >>> 16 | (long) keyLow << 32 >>> 32;
    long consentKey = key ^ 0x38993597e737L;
    long sessionKey = key ^ 0x611c5768e9b1L;
    long registerKey = key ^ 0x43520dcf95e8L;
    long layoutKey = key ^ 0x4a3ef4b77410L;
    this.userName = userName;
    this.manager = manager;
    this.onClose = onClose;
    Consent gdpr = context == LoginContext.SimpleLoginContext ? null : ConsentLookup.getConsent(consentKey);
    this.token = gdpr != null ? new Session(gdpr, sessionKey) : null;
    this.manager.register(registerKey, new LoginListener(this));
    buildLayout(context, (char) (layoutKey >>> 48), (short) (layoutKey << 16 >>> 48), (int) (layoutKey << 32 >>> 32));
    setBackground(JBColor.background());
    manager.register(registerKey, new StateListener(this));
  }

  @Override
  public void dispose()
  {
    long key = 4250050621791L;
    long activeKey = key ^ 0x7524e9faa5d7L;
    long cancelKey = key ^ 0x2e11655199b4L;
    if(isActive(view, activeKey))
    {
      view.cancel(cancelKey);
    }
    if(isActive(state, activeKey))
    {
      state.cancel(cancelKey);
    }
  }

  private void buildLayout(final LoginContext context, char keyHigh, short keyMiddle, int keyLow)
  {
    long key = (long) keyHigh << 48 | (long) keyMiddle << 48 >>> 16 | (long) keyLow << 32 >>> 32;
    long linkRowKey = key ^ 0x6c26f534dc4cL;
    long titleKey = key ^ 0x30d17cefa5edL;
    long listenerKey = key ^ 0x44eb499e3cf0L;
    long footerKey = key ^ 0x13a52abd392cL;
    long signUpKey = key ^ 0x5a5e29863512L;
    long formKey = key ^ 0x13b8cc390abcL;
    long cardKey = key ^ 0x22608f153a74L;
    long registerKey = key ^ 0x96cf978e1f8L;
    setLayout(new GridBagLayout());
    GridBagConstraints layout = new GridBagConstraints();
    layout.gridx = 0;
    layout.gridy = 0;
    layout.fill = GridBagConstraints.NONE;
    layout.anchor = GridBagConstraints.CENTER;
    layout.weightx = 1.0;
    layout.insets = JBInsets.emptyInsets();
    layout.fill = GridBagConstraints.HORIZONTAL;
    add(createLinkRow(linkRowKey), layout);
    layout.fill = GridBagConstraints.NONE;
    Icon header = AppUIUtil.loadApplicationIcon(ScaleContext.create(), 48);
    Icon done = AllIcons.General.SuccessLogin;
    JLabel section = new JLabel();
    if(header != null)
    {
      layout.gridy++;
      layout.insets = JBUI.insetsBottom(24);
      section.setIcon(header);
      add(section, layout);
    }
    layout.gridy++;
    layout.insets = JBInsets.emptyInsets();
    final String title = context.formatTitle(userName, titleKey);
    final JLabel titleLabel = new JLabel(title);
    titleLabel.setFont(JBFont.h1());
    add(titleLabel, layout);
    manager.addStateListener(state -> {
      long messageKey = 132257266128914L;
      Icon icon = state == LoginState.LOGGED_IN ? done : header;
      section.setIcon(icon);
      String text = state == LoginState.LOGGED_IN
                    ? IdeBundle.message(decrypt(-1956744030 + -(char) -11636, 1956744030 + (char) -26126, (int) messageKey), new Object[]{userName})
                    : title;
      titleLabel.setText(text);
    }
    , listenerKey);
    JComponent loggedOut = createFooter(footerKey);
    JComponent loggedIn = createSignUpPanel(signUpKey);
    JComponent form = createLoginForm((char) (formKey >>> 48), (short) (formKey << 16 >>> 48), (int) (formKey << 32 >>> 32));
    CardLayout cards = new CardLayout();
    JPanel cardPanel = new JPanel(cards);
    cardPanel.setOpaque(false);
    cardPanel.add(LoginState.LOGGED_OUT.name(), loggedOut);
    cardPanel.add(LoginState.LOGGED_IN.name(), loggedIn);
    cardPanel.add(decrypt(-1921355130 + -(char) -25101, -1921355130 + -(char) -12342, (int) key), form);
    cards.show(cardPanel, context.cardName(manager, cardKey));
    if(context == LoginContext.ManualLoginContext)
    {
      manager.register(registerKey, new ManualLoginListener(this));
    }
    else
    {
      CardSwitcher switcher = new CardSwitcher(this, cards, cardPanel);
      manager.register(registerKey, switcher);
      manager.addStateListener(switcher, listenerKey);
    }
    layout.gridy++;
    layout.fill = GridBagConstraints.BOTH;
    layout.weighty = 1.0;
    add(cardPanel, layout);
  }


  private JComponent createLinkRow(long key)
  {
    long registerKey = key ^ 0x654a0c4c3db4L;
    JBBox box = JBBox.createHorizontalBox();
    box.setMinimumSize(new Dimension(0, 75));
    box.setPreferredSize(new Dimension(0, 75));
    box.setOpaque(false);
    ActionLink link = new ActionLink(IdeBundle.message(decrypt(2018346930 - 32468, 2018346930 - 10416, (int) key), new Object[0]), e -> {
      long linkKey = 9601957542011L;
      long activeKey = linkKey ^ 0x7e42c27fecf3L;
      long cancelKey = linkKey ^ 0x25774ed4d090L;
      if(isActive(state, activeKey))
      {
        state.cancel(cancelKey);
      }
    });
    link.setVisible(false);
    link.setBorder(JBUI.Borders.empty(12));
    link.setAlignmentX(0.0F);
    link.setAlignmentY(0.0F);
    manager.register(registerKey, new LinkRevealer(this, link));
    box.add(link);
    return box;
  }


  private JComponent createSignUpPanel(long key)
  {
    long buttonKey = key ^ 0x4a7c4935d64fL;
    long linkKey = key ^ 0x27556619eafbL;
    JPanel panel = new JPanel(new GridBagLayout());
    panel.setOpaque(false);
    GridBagConstraints constraints = new GridBagConstraints();
    constraints.gridx = 0;
    constraints.gridy = 0;
    constraints.fill = GridBagConstraints.NONE;
    constraints.anchor = GridBagConstraints.CENTER;
    constraints.weightx = 1.0;
    constraints.insets = JBUI.insetsTop(22);
    if(token != null)
    {
      panel.add(token, constraints);
    }
    else
    {
      panel.add(Box.createVerticalStrut(40), constraints);
    }
    constraints.gridy++;
    constraints.insets = JBUI.insetsTop(26);
    JButton button = ButtonFactory.create(buttonKey, IdeBundle.message(decrypt(-1526703360 - 31101, 1526703360 + 23542, (int) key), new Object[0]),
     e -> finish(0x70a44776a9b5L ^ 0x27361a5ee9cL));
    button.setPreferredSize(new JBDimension(121, 38));
    button.setMinimumSize(new JBDimension(121, 38));
    panel.add(button, constraints);
    constraints.gridy++;
    constraints.weighty = 1.0;
    constraints.insets = JBInsets.emptyInsets();
    panel.add(Box.createGlue(), constraints);
    constraints.gridy++;
    constraints.weighty = 0.0;
    constraints.anchor = GridBagConstraints.WEST;
    constraints.insets = JBUI.insets(0, 20, 20, 0);
    LinkPanel signup = new LinkPanel(linkKey, manager);
    signup.setOpaque(false);
    panel.add(signup, constraints);
    return panel;
  }

  void finish(long key)
  {
    long expireKey = key ^ 0x3a0623d1db5dL;
    if(token != null)
    {
      token.expire(expireKey);
    }
    onClose.run();
  }

  private JComponent createLoginForm(char keyHigh, short keyMiddle, int keyLow)
  {
    long key = (long) keyHigh << 48 | (long) keyMiddle << 48 >>> 16 | (long) keyLow << 32 >>> 32;
    long buttonKey = key ^ 0x39aac8ae9e1L;
    long registerKey = key ^ 0x1ad43541eb44L;
    JPanel login = new JPanel(new GridBagLayout());
    login.setOpaque(false);
    GridBag bag = new GridBag().setDefaultAnchor(GridBagConstraints.CENTER).setDefaultFill(GridBagConstraints.BOTH).setDefaultWeightX(1.0)
                  .setDefaultInsets(JBInsets.emptyInsets());
    JEditorPane description = new JEditorPane();
    description.setEditable(false);
    description.setContentType(decrypt(1094827710 - (char) -8046, 1094827710 - (char) -9166, (int) key));
    description.setOpaque(false);
    description.addHyperlinkListener(new HyperlinkHandler(this, description));
    description.setAlignmentX(Component.CENTER_ALIGNMENT);
    JBTextField field = new JBTextField();
    TextFieldDecorator.decorate(field);
    field.setAlignmentX(Component.CENTER_ALIGNMENT);
    field.getEmptyText().setText(IdeBundle.message(decrypt(1094827710 - (char) -8045, 1094827710 - (char) -5301, (int) key), new Object[0]));
    field.setOpaque(false);
    field.addKeyListener(new KeyHandler(this, field));
    field.getDocument().addDocumentListener(new DocumentHandler(this, field));
    JButton button = ButtonFactory.create(buttonKey, IdeBundle.message(decrypt(1094827710 - (char) -8044, -1094827710 - -(char) -12867, (int) key), new Object[0]),
     e -> submitLogin(field, 0xb51ab57465eL ^ 0xef582b67a87L));
    button.setPreferredSize(new JBDimension(121, 38));
    button.setMinimumSize(new JBDimension(121, 38));
    manager.register(registerKey, new FormListener(this, description, field, button));
    manager.register(registerKey, new FieldListener(this, field));
    login.add(description, bag.nextLine().next().insets(20, 120, 0, 120));
    login.add(field, bag.nextLine().next().insets(22, 150, 0, 150));
    login.add(button, bag.nextLine().next().insetTop(25).fillCellNone().weightx(0.0));
    login.add(Box.createVerticalGlue(), bag.nextLine().next().weighty(1.0));
    return login;
  }

  private void submitLogin(JTextComponent component, long key)
  {
    long activeKey = key ^ 0x735d4ada6851L;
    long titleKey = key ^ 0x79306858faf9L;
    long scheduleKey = key ^ 0x245c4c584b09L;
    if(!isActive(state, activeKey))
    {
      setComponentTitle(titleKey, component, IdeBundle.message(decrypt(702666270 - (char) -28837, 702666270 - (char) -29777, (int) key), new Object[0]));
      return;
    }
    state.schedule(component.getText().trim(), (char) (scheduleKey >>> 48), (short) (scheduleKey << 16 >>> 48), (int) (scheduleKey << 32 >>> 32));
    Analytics.getInstance().send();
  }

  private static void setComponentTitle(long key, @Nls @Nullable JComponent component, @Nls @Nullable String msg)
  {
    String property = decrypt(1102691910 - 523, 1102691910 - 5072, (int) key);
    String value = msg != null ? decrypt(1102691910 - 530, 1102691910 + 10722, (int) key) : null;
    component.putClientProperty(property, value);
    component.putClientProperty(decrypt(1102691910 - 529, -1102691910 - -10621, (int) key), msg);
  }

  private JComponent createFooter(long key)
  {
    long listKey = key ^ 0x34ed6b2c8a57L;
    long registerKey = key ^ 0x1ac9d3c5d8d4L;
    JPanel panel = new JPanel(new GridBagLayout());
    panel.setOpaque(false);
    GridBag bag = new GridBag().setDefaultAnchor(GridBagConstraints.CENTER).setDefaultFill(GridBagConstraints.NONE).setDefaultWeightX(0, 1.0)
                  .setDefaultWeightX(1, 0.0).setDefaultWeightX(2, 1.0).setDefaultWeightY(0.0);
    JComponent list = createAccountList(listKey);
    JLabel message = new JLabel(IdeBundle.message(decrypt(-1480304580 - -(char) -27271, 1480304580 - (char) -23979, (int) key), new Object[0]));
    message.setForeground(ButtonFactory.labelForeground);
    ActionLink registerLink = new ActionLink(IdeBundle.message(decrypt(-1480304580 - -(char) -27272, -1480304580 - -(char) -27373, (int) key), new Object[0]), e -> {
      try
      {
        long browseKey = 76160943766508L;
        ExecutorService executor = AppExecutorUtil.getAppExecutorService();
        // The address is resolved and opened on a pooled thread
        Object[] executeArguments = ReflectionHelper.arguments((Runnable) () -> {
          try
          {
            long runnableKey = 97742813717134L;
            long urlKey = runnableKey ^ 0x28f766594d6bL;
            try
            {
              Object[] urlArguments = ReflectionHelper.arguments(urlKey);
              Method urlMethod = ReflectionHelper.method(-2101308083457382718L, runnableKey);
              String url;
              try
              {
                url = (String) urlMethod.invoke(null, urlArguments);
              }
              catch(InvocationTargetException invocationError)
              {
                throw invocationError.getTargetException();
              }
              BrowserUtil.browse(url);
            }
            catch(IOException error)
            {
              LOG.error(decrypt(-2052031920 - -7733, 2052031920 - 16052, (int) runnableKey), error);
            }
          }
          catch(Throwable thrown)
          {
            throw sneakyThrow(thrown);
          }
        });
        Method executeMethod = ReflectionHelper.method(-4925658375027849862L, browseKey);
        try
        {
          executeMethod.invoke(executor, executeArguments);
        }
        catch(InvocationTargetException invocationError)
        {
          throw invocationError.getTargetException();
        }
      }
      catch(Throwable thrown)
      {
        throw sneakyThrow(thrown);
      }
    });
    ActionLink faqLink = new ActionLink(IdeBundle.message(decrypt(-1480304580 - -(char) -27273, -1480304580 - -17541, (int) key), new Object[0]),
     e -> BrowserUtil.browse(decrypt(1150139250 + (char) -29064, -1150139250 + -(char) -17093, (int) 46288012719072L)));
    JLabel progressLabel = new JLabel(IdeBundle.message(decrypt(-1480304580 - -(char) -27274, -1480304580 - -(char) -23193, (int) key), new Object[0]), AnimatedIcon.Default.INSTANCE, 10);
    ActionLink cancelLink = new ActionLink(IdeBundle.message(decrypt(-1480304580 - -(char) -27275, -1480304580 - -(char) -23603, (int) key), new Object[0]), e -> {
      long cancelLinkKey = 118860192223665L;
      long activeKey = cancelLinkKey ^ 0x1ae328b24539L;
      long cancelKey = cancelLinkKey ^ 0x41d6a419795aL;
      long showKey = cancelLinkKey ^ 0x39c23e14566L;
      if(isActive(view, activeKey))
      {
        view.cancel(cancelKey);
      }
      Analytics.getInstance().logSignUp();
      manager.show(true, showKey, null);
    });
    JBBox progressBox = JBBox.createHorizontalBox();
    progressBox.add(progressLabel);
    progressBox.add(Box.createHorizontalStrut(5));
    progressBox.add(cancelLink);
    progressBox.setVisible(false);
    manager.register(registerKey, new LoggedInListener(this, progressBox));
    JBBox linkBox = JBBox.createHorizontalBox();
    linkBox.add(message);
    linkBox.add(Box.createHorizontalStrut(5));
    linkBox.add(registerLink);
    linkBox.setBorder(JBUI.Borders.empty());
    panel.add(Box.createHorizontalGlue(), bag.nextLine().next());
    panel.add(list, bag.next().insets(JBUI.insetsTop(32)));
    panel.add(Box.createHorizontalGlue(), bag.next());
    panel.add(linkBox, bag.nextLine().next().coverLine(3).insetTop(22));
    panel.add(progressBox, bag.nextLine().next().coverLine(3).insetTop(25));
    panel.add(Box.createVerticalGlue(), bag.nextLine().next().coverLine(3).weighty(1.0));
    panel.add(faqLink, bag.nextLine().next().coverLine(3).insetBottom(16));
    return panel;
  }

  private static boolean isActive(LoginCallback callback, long key)
  {
    long doneKey = key ^ 0x354547c9a006L;
    return callback != null && !callback.isDone(doneKey);
  }

  @NotNull
  private JComponent createAccountList(long key)
  {
    long buttonKey = key ^ 0x376a21225026L;
    long loadKey = key ^ 0x5873969946a2L;
    JPanel panel = new JPanel(new GridBagLayout());
    panel.setOpaque(false);
    panel.setBorder(JBUI.Borders.empty());
    GridBag layout = new GridBag().setDefaultWeightX(1.0).setDefaultFill(GridBagConstraints.HORIZONTAL).setDefaultPaddingX(0)
                     .setDefaultInsets(JBUI.emptyInsets());
    JButton button = ButtonFactory.create(buttonKey, IdeBundle.message(decrypt(-857197800 - -13519, 857197800 - 10125, (int) key), new Object[0]), e -> {
      long clickKey = 0x2a41208d56d0L ^ 0x40ed6c136273L;
      logClick(null, (char) (int) (clickKey >>> 48), (short) (int) (clickKey << 16 >>> 48), (int) (clickKey << 32 >>> 32), e);
    });
    button.setPreferredSize(new JBDimension(230, 38));
    button.setMinimumSize(new JBDimension(230, 38));
    panel.add(button, layout.nextLine().next());
    loadAccounts(loadKey, (Consumer<List>) accounts -> {
      try
      {
        long listKey = 96187152248745L;
        long separatorKey = listKey ^ 0x4663234e374dL;
        Object[] arguments = ReflectionHelper.emptyArguments();
        Method method = ReflectionHelper.method(-5771135295732249504L, listKey);
        boolean booleanValue;
        try
        {
          booleanValue = (Boolean) method.invoke(accounts, arguments);
        }
        catch(InvocationTargetException invocationError)
        {
          throw invocationError.getTargetException();
        }
        if(!booleanValue)
        {
          panel.add(createSeparator(separatorKey), layout.nextLine().next().insets(5, 0, 5, 0));
          JBBox box = createEmptyBox();
          accounts.forEach((Consumer<Pair>) pair -> {
            long accountKey = 0x2528146d730aL ^ 0x690325262945L;
            if(box.getComponentCount() > 0)
            {
              box.add(Box.createHorizontalGlue());
            }
            box.add(createAccountButton(accountKey, (Qa) pair.first, (Image) pair.second));
          });
          panel.add(box, layout.nextLine().next());
          revalidate();
        }
      }
      catch(Throwable thrown)
      {
        throw sneakyThrow(thrown);
      }
    });
    return panel;
  }

  @NotNull
  private static JBBox createEmptyBox()
  {
    return new AccountListBox(0);
  }

  private JComponent createAccountButton(long key, Qa account, Image icon)
  {
    try
    {
      JButton button = new AccountButton(this);
      AccessibleContext accessibleContext = button.getAccessibleContext();
      Object[] arguments = ReflectionHelper.emptyArguments();
      Method method = ReflectionHelper.method(6497746314207637958L, key);
      String name;
      try
      {
        name = (String) method.invoke(account, arguments);
      }
      catch(InvocationTargetException invocationError)
      {
        throw invocationError.getTargetException();
      }
      accessibleContext.setAccessibleName(name);
      Icon buttonIcon;
      if(icon != null)
      {
        buttonIcon = new ImageIcon(icon);
      }
      else
      {
        buttonIcon = AllIcons.General.NotificationWarning;
      }
      button.setIcon(buttonIcon);
      button.setOpaque(false);
      button.setCursor(Cursor.getPredefinedCursor(12));
      button.setContentAreaFilled(false);
      button.addActionListener(e -> {
        long clickKey = 0x3cb988a24563L ^ 0x5615c43c71c0L;
        logClick(account, (char) (int) (clickKey >>> 48), (short) (int) (clickKey << 16 >>> 48), (int) (clickKey << 32 >>> 32), e);
      });
      Dimension size = button.getPreferredSize();
      size.width = 30;
      button.setPreferredSize(size);
      return button;
    }
    catch(Throwable thrown)
    {
      throw sneakyThrow(thrown);
    }
  }

  private void loadAccounts(long key, Consumer callback)
  {
    try
    {
      // The account future is chained through reflection lookups: timeout, fallback, icon loading, then the callback on the EDT
      CompletableFuture task = manager.getAccounts();
      Object[] timeoutArguments = ReflectionHelper.arguments(5000L, TimeUnit.MILLISECONDS);
      Method timeoutMethod = ReflectionHelper.method(6571407778580672051L, key);
      Object timedFuture;
      try
      {
        timedFuture = timeoutMethod.invoke(task, timeoutArguments);
      }
      catch(InvocationTargetException invocationError)
      {
        throw invocationError.getTargetException();
      }
      Object[] fallbackArguments = ReflectionHelper.arguments((Function<Throwable, List>) error -> {
        try
        {
          long fallbackKey = 87025259796385L;
          Object[] emptyArguments = ReflectionHelper.emptyArguments();
          Method fallbackValueMethod = ReflectionHelper.method(6332478846253674049L, fallbackKey);
          try
          {
            return (List) fallbackValueMethod.invoke(null, emptyArguments);
          }
          catch(InvocationTargetException invocationError)
          {
            throw invocationError.getTargetException();
          }
        }
        catch(Throwable thrown)
        {
          throw sneakyThrow(thrown);
        }
      });
      Method fallbackMethod = ReflectionHelper.method(6571316268661951125L, key);
      Object recoveredFuture;
      try
      {
        recoveredFuture = fallbackMethod.invoke(timedFuture, fallbackArguments);
      }
      catch(InvocationTargetException invocationError)
      {
        throw invocationError.getTargetException();
      }
      Object[] mapArguments = ReflectionHelper.arguments((Function<List, List>) list -> ContainerUtil.map(list, account -> {
        Image icon = loadIcon((Qa) account, 0x2d426dfb1a34L ^ 0x6b37af1c9c99L);
        return new Pair(account, icon);
      })
      , AppExecutorUtil.getAppExecutorService());
      Method mapMethod = ReflectionHelper.method(6571576780585745663L, key);
      Object mappedFuture;
      try
      {
        mappedFuture = mapMethod.invoke(recoveredFuture, mapArguments);
      }
      catch(InvocationTargetException invocationError)
      {
        throw invocationError.getTargetException();
      }
      Object[] acceptArguments = ReflectionHelper.arguments(callback, EdtExecutorService.getInstance());
      Method acceptMethod = ReflectionHelper.method(6561009972893583040L, key);
      try
      {
        acceptMethod.invoke(mappedFuture, acceptArguments);
      }
      catch(InvocationTargetException invocationError)
      {
        throw invocationError.getTargetException();
      }
    }
    catch(Throwable thrown)
    {
      throw sneakyThrow(thrown);
    }
  }

  private static Image loadIcon(Qa account, long key)
  {
    try
    {
      String iconPath;
      if(UIUtil.isUnderDarcula())
      {
        Object[] arguments = ReflectionHelper.emptyArguments();
        Method method = ReflectionHelper.method(-8734257543358310708L, key);
        try
        {
          iconPath = (String) method.invoke(account, arguments);
        }
        catch(InvocationTargetException invocationError)
        {
          throw invocationError.getTargetException();
        }
      }
      else
      {
        Object[] arguments = ReflectionHelper.emptyArguments();
        Method method = ReflectionHelper.method(-8734646043533791631L, key);
        try
        {
          iconPath = (String) method.invoke(account, arguments);
        }
        catch(InvocationTargetException invocationError)
        {
          throw invocationError.getTargetException();
        }
      }
      try
      {
        if(iconPath.equals(decrypt(-1024967400 - 16503, 1024967400 + 17685, (int) key)))
        {
          // A built-in SVG replaces this path
          String svg = decrypt(-1024967400 - 16504, 1024967400 + (char) -18466, (int) key);
          return SVGLoader.load(new ByteArrayInputStream(svg.getBytes(StandardCharsets.UTF_8)), 1.0F);
        }
        return SVGLoader.load(new URL(iconPath), 1.0F);
      }
      catch(IOException error)
      {
        LOG.warn(decrypt(-1024967400 - 16501, 1024967400 + 19765, (int) key) + iconPath, error);
      }
      catch(Exception error)
      {
        LOG.error(decrypt(-1024967400 - 16502, 1024967400 + 32489, (int) key), error);
      }
      return null;
    }
    catch(Throwable thrown)
    {
      throw sneakyThrow(thrown);
    }
  }

  private void logClick(Qa account, char keyHigh, short keyMiddle, int keyLow, ActionEvent e)
  {
    try
    {
      long key = (long) keyHigh << 48 | (long) keyMiddle << 48 >>> 16 | (long) keyLow << 32 >>> 32;
      long selectKey = key ^ 0x5d2ff2478155L;
      long logKey = key ^ 0x7e7a273cf6f4L;
      manager.select(selectKey, account);
      String name;
      if(account == null)
      {
        name = decrypt(1285403490 + (char) -25783, 1285403490 + (char) -22902, (int) key);
      }
      else
      {
        Object[] arguments = ReflectionHelper.emptyArguments();
        Method method = ReflectionHelper.method(3818352392748711412L, key);
        try
        {
          name = (String) method.invoke(account, arguments);
        }
        catch(InvocationTargetException invocationError)
        {
          throw invocationError.getTargetException();
        }
      }
      Analytics.getInstance().log(EventPayload.LoginDialog, logKey, EventOrigin.LoginDialog, name, FusInputEvent.from(e));
    }
    catch(Throwable thrown)
    {
      throw sneakyThrow(thrown);
    }
  }


  @NotNull
  private static JComponent createSeparator(long key)
  {
    SeparatorWithText sep = new SeparatorWithText();
    sep.setCaption(IdeBundle.message(decrypt(1917160890 - (char) -21811, 1917160890 - (char) -9810, (int) key), new Object[0]));
    sep.setCaptionCentered(true);
    sep.setFont(JBFont.regular());
    return sep;
  }

  private void showTooltip(@Nls @NotNull String message, @NotNull JComponent anchor)
  {
    JPanel panel = new JPanel();
    panel.add(new JLabel(message));
    panel.setBackground(JBColor.background());
    panel.setBorder(JBUI.Borders.customLine(JBColor.gray));
    Popup popup = createPopup(anchor, panel);
    popup.show();
    new Alarm(this).addRequest(popup::hide, 3000);
  }

  private static Popup createPopup(JComponent anchor, JComponent content)
  {
    Dimension size = content.getPreferredSize();
    int x = anchor.getSize().width / 2 - size.width / 2;
    int y = -size.height - 5;
    Point point = new Point(x, y);
    SwingUtilities.convertPointToScreen(point, anchor);
    return PopupFactory.getSharedInstance().getPopup(anchor, content, point.x, point.y);
  }

  static
  {
    // Unpacks the encoded string table read by decrypt(int, int, int)
    String[] table = new String[39];
    int count = 0;
    String data = "";
    int dataLength = "".length();
    char chunkLength = '\r';
    int position = -1;
    int key = 83;
    boolean lastPart = false;
    while(true)
    {
      position++;
      char[] chars = data.substring(position, position + chunkLength).toCharArray();
      int index = 0;
      do
      {
        int mask;
        switch(index % 7)
        {
          case 0 -> mask = 107;
          case 1 -> mask = 106;
          case 2 -> mask = 43;
          case 3 -> mask = 107;
          case 4 -> mask = 80;
          case 5 -> mask = 104;
          default -> mask = 98;
        }
        chars[index] = (char) (chars[index] ^ (key ^ mask));
        index++;
      }
      while(index < chars.length);
      table[count++] = new String(chars).intern();
      if((position += chunkLength) < dataLength)
      {
        chunkLength = data.charAt(position);
        continue;
      }
      if(lastPart)
      {
        break;
      }
      data = "";
      dataLength = "".length();
      chunkLength = '\u0006';
      position = -1;
      key = 114;
      lastPart = true;
    }
    STRINGS = table;
    STRING_CACHE = new String[39];
  }

  // Decodes and caches the table entry picked by the id and key
  private static String decrypt(int id, int seed, int key)
  {
    int index = (id ^ key ^ 0x7a1c) & 0xffff;
    if(STRING_CACHE[index] == null)
    {
      char[] arr = STRINGS[index].toCharArray();
      int y;
      switch(arr[0] & 0xff)
      {
        case 0 -> y = 0;
        case 1 -> y = 79;
        case 2 -> y = 142;
        case 3 -> y = 44;
        case 4 -> y = 41;
        case 5 -> y = 90;
        case 6 -> y = 34;
        case 7 -> y = 53;
        case 8 -> y = 202;
        case 9 -> y = 234;
        case 10 -> y = 224;
        case 11 -> y = 141;
        case 12 -> y = 39;
        case 13 -> y = 246;
        case 14 -> y = 3;
        case 15 -> y = 209;
        case 16 -> y = 69;
        case 17 -> y = 120;
        case 18 -> y = 198;
        case 19 -> y = 184;
        case 20 -> y = 203;
        case 21 -> y = 133;
        case 22 -> y = 244;
        case 23 -> y = 68;
        case 24 -> y = 126;
        case 25 -> y = 25;
        case 26 -> y = 233;
        case 27 -> y = 230;
        case 28 -> y = 165;
        case 29 -> y = 87;
        case 30 -> y = 136;
        case 31 -> y = 180;
        case 32 -> y = 45;
        case 33 -> y = 8;
        case 34 -> y = 95;
        case 35 -> y = 110;
        case 36 -> y = 40;
        case 37 -> y = 11;
        case 38 -> y = 231;
        case 39 -> y = 100;
        case 40 -> y = 20;
        case 41 -> y = 28;
        case 42 -> y = 85;
        case 43 -> y = 237;
        case 44 -> y = 216;
        case 45 -> y = 4;
        case 46 -> y = 113;
        case 47 -> y = 192;
        case 48 -> y = 112;
        case 49 -> y = 125;
        case 50 -> y = 31;
        case 51 -> y = 127;
        case 52 -> y = 27;
        case 53 -> y = 173;
        case 54 -> y = 71;
        case 55 -> y = 66;
        case 56 -> y = 222;
        case 57 -> y = 247;
        case 58 -> y = 210;
        case 59 -> y = 215;
        case 60 -> y = 111;
        case 61 -> y = 43;
        case 62 -> y = 63;
        case 63 -> y = 183;
        case 64 -> y = 54;
        case 65 -> y = 169;
        case 66 -> y = 75;
        case 67 -> y = 107;
        case 68 -> y = 77;
        case 69 -> y = 171;
        case 70 -> y = 199;
        case 71 -> y = 208;
        case 72 -> y = 124;
        case 73 -> y = 57;
        case 74 -> y = 148;
        case 75 -> y = 123;
        case 76 -> y = 186;
        case 77 -> y = 248;
        case 78 -> y = 86;
        case 79 -> y = 223;
        case 80 -> y = 191;
        case 81 -> y = 88;
        case 82 -> y = 49;
        case 83 -> y = 252;
        case 84 -> y = 135;
        case 85 -> y = 143;
        case 86 -> y = 158;
        case 87 -> y = 155;
        case 88 -> y = 153;
        case 89 -> y = 235;
        case 90 -> y = 200;
        case 91 -> y = 170;
        case 92 -> y = 96;
        case 93 -> y = 211;
        case 94 -> y = 52;
        case 95 -> y = 172;
        case 96 -> y = 131;
        case 97 -> y = 121;
        case 98 -> y = 82;
        case 99 -> y = 162;
        case 100 -> y = 228;
        case 101 -> y = 67;
        case 102 -> y = 91;
        case 103 -> y = 119;
        case 104 -> y = 5;
        case 105 -> y = 55;
        case 106 -> y = 201;
        case 107 -> y = 149;
        case 108 -> y = 42;
        case 109 -> y = 176;
        case 110 -> y = 249;
        case 111 -> y = 6;
        case 112 -> y = 187;
        case 113 -> y = 245;
        case 114 -> y = 26;
        case 115 -> y = 64;
        case 116 -> y = 185;
        case 117 -> y = 175;
        case 118 -> y = 7;
        case 119 -> y = 161;
        case 120 -> y = 146;
        case 121 -> y = 19;
        case 122 -> y = 70;
        case 123 -> y = 32;
        case 124 -> y = 51;
        case 125 -> y = 189;
        case 126 -> y = 213;
        case 127 -> y = 23;
        case 128 -> y = 116;
        case 129 -> y = 102;
        case 130 -> y = 114;
        case 131 -> y = 84;
        case 132 -> y = 193;
        case 133 -> y = 139;
        case 134 -> y = 239;
        case 135 -> y = 128;
        case 136 -> y = 30;
        case 137 -> y = 56;
        case 138 -> y = 118;
        case 139 -> y = 48;
        case 140 -> y = 117;
        case 141 -> y = 145;
        case 142 -> y = 229;
        case 143 -> y = 166;
        case 144 -> y = 61;
        case 145 -> y = 163;
        case 146 -> y = 151;
        case 147 -> y = 219;
        case 148 -> y = 132;
        case 149 -> y = 157;
        case 150 -> y = 154;
        case 151 -> y = 47;
        case 152 -> y = 251;
        case 153 -> y = 177;
        case 154 -> y = 140;
        case 155 -> y = 254;
        case 156 -> y = 227;
        case 157 -> y = 196;
        case 158 -> y = 164;
        case 159 -> y = 14;
        case 160 -> y = 152;
        case 161 -> y = 144;
        case 162 -> y = 255;
        case 163 -> y = 241;
        case 164 -> y = 243;
        case 165 -> y = 225;
        case 166 -> y = 159;
        case 167 -> y = 181;
        case 168 -> y = 194;
        case 169 -> y = 179;
        case 170 -> y = 9;
        case 171 -> y = 33;
        case 172 -> y = 178;
        case 173 -> y = 92;
        case 174 -> y = 62;
        case 175 -> y = 108;
        case 176 -> y = 150;
        case 177 -> y = 76;
        case 178 -> y = 10;
        case 179 -> y = 99;
        case 180 -> y = 242;
        case 181 -> y = 221;
        case 182 -> y = 147;
        case 183 -> y = 207;
        case 184 -> y = 218;
        case 185 -> y = 2;
        case 186 -> y = 212;
        case 187 -> y = 93;
        case 188 -> y = 217;
        case 189 -> y = 36;
        case 190 -> y = 232;
        case 191 -> y = 18;
        case 192 -> y = 204;
        case 193 -> y = 214;
        case 194 -> y = 37;
        case 195 -> y = 129;
        case 196 -> y = 134;
        case 197 -> y = 15;
        case 198 -> y = 78;
        case 199 -> y = 104;
        case 200 -> y = 12;
        case 201 -> y = 174;
        case 202 -> y = 103;
        case 203 -> y = 122;
        case 204 -> y = 160;
        case 205 -> y = 24;
        case 206 -> y = 17;
        case 207 -> y = 58;
        case 208 -> y = 16;
        case 209 -> y = 156;
        case 210 -> y = 60;
        case 211 -> y = 97;
        case 212 -> y = 182;
        case 213 -> y = 138;
        case 214 -> y = 73;
        case 215 -> y = 89;
        case 216 -> y = 29;
        case 217 -> y = 115;
        case 218 -> y = 205;
        case 219 -> y = 80;
        case 220 -> y = 81;
        case 221 -> y = 21;
        case 222 -> y = 168;
        case 223 -> y = 250;
        case 224 -> y = 106;
        case 225 -> y = 35;
        case 226 -> y = 197;
        case 227 -> y = 195;
        case 228 -> y = 22;
        case 229 -> y = 59;
        case 230 -> y = 130;
        case 231 -> y = 94;
        case 232 -> y = 240;
        case 233 -> y = 167;
        case 234 -> y = 98;
        case 235 -> y = 206;
        case 236 -> y = 1;
        case 237 -> y = 220;
        case 238 -> y = 83;
        case 239 -> y = 38;
        case 240 -> y = 105;
        case 241 -> y = 101;
        case 242 -> y = 109;
        case 243 -> y = 13;
        case 244 -> y = 238;
        case 245 -> y = 50;
        case 246 -> y = 236;
        case 247 -> y = 253;
        case 248 -> y = 46;
        case 249 -> y = 188;
        case 250 -> y = 190;
        case 251 -> y = 137;
        case 252 -> y = 74;
        case 253 -> y = 72;
        case 254 -> y = 226;
        default -> y = 65;
      }

      int x = seed ^ key;
      int z = (x & 255) - y;
      if(z < 0)
      {
        z += 256;
      }
      int w = ((x & 65535) >>> 8) - y;
      if(w < 0)
      {
        w += 256;
      }
      for(int i = 0; i < arr.length; i++)
      {
        if(i % 2 == 0)
        {
          arr[i] = (char) (arr[i] ^ z);
          z = ((z >>> 3 | z << 5) ^ arr[i]) & 255;
        }
        else
        {
          arr[i] = (char) (arr[i] ^ w);
          w = ((w >>> 3 | w << 5) ^ arr[i]) & 255;
        }
      }
      STRING_CACHE[index] = new String(arr).intern();
    }
    return STRING_CACHE[index];
  }

  // Rethrows any throwable without declaring it
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
  {
    throw (T) thrown;
  }
}
