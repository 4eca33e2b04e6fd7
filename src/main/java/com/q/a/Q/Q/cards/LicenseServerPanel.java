/*
 * Builds a license-server card for a login dialog: a server text field, a row of action buttons, a
 * separator and a row of links, all inside a LoadingDecorator that dims the card while work runs.
 * The constructor lays out the controls and registers two listeners on the LoginStep model. Model
 * values flow into the field through setFieldText, and setServerValue hands a value on to
 * BannerDispatcher. The busy, loadingFlag and requesting flags feed refreshLoading, which restarts
 * the loader and calls updateButtons only when their combined value changes. User-visible and
 * error text comes from a string table that decodeString expands lazily and caches.
 */
package com.q.a.Q.Q.cards;

import com.intellij.openapi.Disposable;
import com.intellij.openapi.ui.LoadingDecorator;
import com.intellij.openapi.util.Pair;
import com.intellij.ui.components.JBPanel;
import com.intellij.ui.components.JBTextField;
import com.intellij.util.ui.JBUI;
import com.plugin.app.common.FlowState;
import com.plugin.app.common.MessageFormatter;
import com.plugin.app.common.dialog.ActionHandler;
import com.plugin.app.common.dialog.Validator;
import com.q.a.trial.dialog.CardModel;
import com.q.a.trial.dialog.Holder;
import com.q.a.trial.dialog.LoginStep;
import com.q.a.trial.dialog.Slot;
import com.jetbrains.codeWithMe.model.ReflectionHelper;

import java.awt.Component;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.concurrent.CompletionStage;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JSeparator;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

class LicenseServerPanel
  extends CardPanelBase<LoginStep>
{
  /**
   * Decides whether the current model value is acceptable. Its result is stored in valid, which
   * gates the connect and clear buttons.
   */
  private final @NotNull Validator helper = new Validator();
  
  private final @NotNull JButton connectButton;
  /**
   * Can be null, so updateButtons checks it before changing its enabled state.
   */
  private final @Nullable JButton secondaryButton;
  private final @NotNull JButton browseButton;
  private final @NotNull JButton clearButton;
  
  /**
   * Not private, so other classes in the package can read it. Its document carries the
   * FieldChangeListener added in the constructor.
   */
  final @NotNull JBTextField serverField;
  private final @NotNull JButton cancelButton;
  
  /**
   * Wraps the inner layout panel. It is started and stopped only from refreshLoading.
   */
  private final @NotNull LoadingDecorator loader;
  
  /**
   * Re-entrancy guards. Each is set while setServerValue or setFieldText runs, and both methods
   * return early if either is set, so a change made by one cannot loop back through the other.
   */
  private boolean valueUpdating;
  private boolean textUpdating;
  /**
   * busy and loadingFlag mirror the two CardModel values from the Slot.VALUE listener. requesting
   * is true while a request from startRequest is pending. refreshLoading ORs the three together.
   */
  private boolean busy;
  private boolean loadingFlag;
  private boolean requesting;
  /**
   * Last combined loading state that was applied. It is true while loading, and updateButtons then
   * disables the controls. refreshLoading compares against it so the loader and buttons change
   * only on a transition.
   */
  private boolean enabledState;
  /**
   * Result of the latest validation in the READY listener. It starts false, so connect and clear
   * stay disabled until the model first delivers a value that passes.
   */
  private boolean valid;
  
  /**
   * encodedStrings holds the unpacked but still masked entries. decodedStrings is a parallel cache
   * of the same size that decodeString fills on first use.
   */
  private static final String[] encodedStrings;
  private static final String[] decodedStrings;
  
  // Unpacks the masked string table: two packed parts, each split into length-prefixed chunks.
  static
  {
    // Sixteen slots, filled in order by count across both packed parts.
    String[] decoded = new String[16];
    int count = 0;
    String packed = "";
    int packedLength = "".length();
    // Length of the first chunk of a part. Later chunk lengths are read from the packed text
    // itself.
    char chunkLength = '\u0018';
    // Starts at -1 because the loop increments offset before each chunk, stepping over the
    // length-prefix character that precedes every chunk after the first.
    int offset = -1;
    int key = 89;
    boolean lastPart = false;
    
    while (true)
    {
      offset++;
      char[] chars = packed.substring(offset, offset + chunkLength).toCharArray();
      
      int position = 0;
      do
      {
        int rotation;
        // The per-character rotation is chosen by position modulo 7 and combined with the part
        // key. Positions 0 and 7 therefore share a rotation.
        switch (position % 7) {
        case 0: 
          rotation = 105;
          break;
        
        case 1: 
          rotation = 105;
          break;
        
        case 2: 
          rotation = 112;
          break;
        
        case 3: 
          rotation = 52;
          break;
        
        case 4: 
          rotation = 41;
          break;
        
        case 5: 
          rotation = 121;
          break;
        
        default: 
          rotation = 54;
        }
        
        // XOR with key ^ rotation. Applying the same XOR again gives back the input, so masking
        // and unmasking are the same operation.
        chars[position] = (char)(chars[position] ^ (key ^ rotation));
        position++;
      } while (position < chars.length);
      
      decoded[count++] = new String(chars).intern();
      
      // After a chunk, offset points at the next length prefix. If it is still inside the packed
      // text, that character becomes the next chunk length and the loop continues.
      offset += chunkLength;
      if (offset < packedLength)
      {
        chunkLength = packed.charAt(offset);
        continue;
      }
      
      // Both parts have been consumed, so the table is complete.
      if (lastPart)
      {
        break;
      }
      
      // Switches to the second part: it resets the offset and the first chunk length, and it
      // changes the key from 89 to 122.
      packed = "";
      packedLength = "".length();
      chunkLength = '\u0018';
      offset = -1;
      key = 122;
      lastPart = true;
    }
    
    encodedStrings = decoded;
    // The cache starts empty, and each slot is decoded only when first requested.
    decodedStrings = new String[16];
  }
  
  LicenseServerPanel(final @NotNull int id1, final @NotNull int id2, final @NotNull ActionHandler actionHandler, final @NotNull LoginStep itemWrapper, final @NotNull Disposable parentDisposable, final short id3)
  {
    super(itemWrapper);
    
    // Packs the three ids into one long. id1 fills the top 32 bits, the low 16 bits of id2 fill
    // bits 16–31, and the low 16 bits of id3 fill bits 0–15. For example, id1=1, id2=2, id3=3
    // gives 0x0000000100020003.
    final long id = (long) id1 << 32 | (long) id2 << 48 >>> 32 | (long) id3 << 48 >>> 48;
    
    // Each derived key is the packed id XORed with a fixed constant. The helpers below that take a
    // long receive these keys.
    final long idClear = id ^ 0x3e96145cb3e3L;
    final long idCancel = id ^ 0x49cb01f73390L;
    final long idWatcher = id ^ 0x140df631785cL;
    final long idLayout = id ^ 0x2689f373e52aL;
    final long idListener = id ^ 0x88d5188177dL;
    final long idSlots = id ^ 0x43a53fab8751L;

    // Read before any other work. A null result makes the constructor call FlowState.update once
    // the card is built.
    final String token = CardPanelBase.guardToken();
    // failWithMessage always throws IllegalArgumentException, so a null argument stops
    // construction here. Code 0 falls into its default branch.
    if (actionHandler == null)
    {
      failWithMessage(0);
    }
    
    if (itemWrapper == null)
    {
      failWithMessage(1);
    }
    
    if (parentDisposable == null)
    {
      failWithMessage(2);
    }
    
    // Created with GridBagLayout, but the GroupLayout installed below replaces that layout.
    final JBPanel inner = ComponentFactory.createPanelWithLayout(new GridBagLayout());
    // A single-cell grid, so the loader's component fills the whole card.
    setLayout(new GridLayout(1, 1));
    
    // Content, parent disposable and a 300 ms start delay, so the loading overlay appears only for
    // work that lasts longer than that.
    this.loader = new LoadingDecorator(inner, parentDisposable, 300);
    // Each decodeString call derives its table slot from the first argument and (int)id. The same
    // packed id must therefore reach every call for the right text to be selected.
    this.loader.setLoadingText(MessageFormatter.format(decodeString(1800508590 + (char)-14034, 1800508590 + (char)-21109, (int)id)));
    
    add(this.loader.getComponent());
    
    GroupLayout layout = new GroupLayout(inner);
    inner.setLayout(layout);
    GroupLayout.SequentialGroup horizontal = layout.createSequentialGroup();
    GroupLayout.SequentialGroup vertical = layout.createSequentialGroup();
    
    // The groups are attached while still empty. GroupLayout reads them at layout time, so
    // components added below still take effect.
    layout.setHorizontalGroup(horizontal);
    layout.setVerticalGroup(vertical);
    
    JLabel serverLabel = new JLabel(MessageFormatter.format(decodeString(1800508590 + (char)-14033, -1800508590 + -(char)-27450, (int)id)));
    this.serverField = new JBTextField(30);
    ComponentFactory.decorateTransparent(this.serverField);
    // Placeholder shown while the field holds no text.
    this.serverField.getEmptyText().setText(MessageFormatter.format(decodeString(1800508590 + (char)-14032, 1800508590 + (char)-29322, (int)id)));
    
    serverLabel.setLabelFor(this.serverField);
    
    String connectText = MessageFormatter.format(decodeString(1800508590 + (char)-14031, -1800508590 + -(char)-31200, (int)id));
    
    // Calls a static method located through ReflectionHelper by a numeric handle and the packed
    // id, with itemWrapper as its argument. The null target requires that method to be static, and
    // its return value is ignored.
    Object[] stepArgs = ReflectionHelper.arguments(itemWrapper);
    
    final Method stepMethod = ReflectionHelper.findMethod(502086508073964938L, id);
    
    try
    {
      stepMethod.invoke(null, stepArgs);
    }
    catch (InvocationTargetException ex)
    {
      throw sneakyThrow(ex.getTargetException());
    }
    catch (IllegalAccessException ex)
    {
      throw sneakyThrow(ex);
    }
    
    // The lambda reads itemWrapper.value() each time it runs, not when the button is made. The
    // button starts disabled until updateButtons runs with a valid value.
    this.connectButton = createAsyncButton(idClear, connectText, () -> itemWrapper.value());
    this.connectButton.setEnabled(false);
    
    // May return null. The button-row builder and updateButtons both receive it as is.
    this.secondaryButton = createSecondaryButton(idCancel);
    
    this.browseButton = createButton(MessageFormatter.format(decodeString(1800508590 + (char)-14038, -1800508590 + -(char)-24950, (int)id)));
    this.clearButton = createButton(MessageFormatter.format(decodeString(1800508590 + (char)-14037, -1800508590 + -(char)-10533, (int)id)));
    // Starts disabled like connect. Afterwards it follows the same valid-and-not-loading rule.
    this.clearButton.setEnabled(false);
    
    this.cancelButton = ComponentFactory.createDocsLink(idWatcher);
    
    JComponent buttonsRow = ComponentFactory.createRowLayout(idLayout, this.connectButton, this.secondaryButton);
    
    // 0 is SwingConstants.HORIZONTAL.
    JSeparator separator = new JSeparator(0);
    separator.setForeground(JBUI.CurrentTheme.LicenseDialog.LicenseServer.getSeparatorColor());
    
    JComponent linksRow = ComponentFactory.createRowLayout(idLayout, this.clearButton, this.browseButton, this.cancelButton);
    
    // Horizontally the label comes first, then a scaled 4 px gap, then one leading-aligned column
    // holding the field, the button row, the separator and the link row.
    horizontal
      .addComponent(serverLabel)
      .addGap(JBUI.scale(4))
      .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
        .addComponent(this.serverField)
        .addComponent(buttonsRow)
        .addComponent(separator)
        .addComponent(linksRow));
    
    // The label and field share a baseline. The size triple -1, -1, -2 means DEFAULT_SIZE,
    // DEFAULT_SIZE, PREFERRED_SIZE, so no row grows taller than its preferred height. Rows are
    // separated by scaled 8 px gaps.
    vertical
      .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
          .addComponent(serverLabel, -1, -1, -2)
          .addComponent(this.serverField, -1, -1, -2))
      
      .addGap(JBUI.scale(8))
      
      .addComponent(buttonsRow, -1, -1, -2)
      .addGap(JBUI.scale(8))
      .addComponent(separator, -1, -1, -2)
      .addGap(JBUI.scale(8))
      .addComponent(linksRow, -1, -1, -2);
    
    // Axis 0 is horizontal, so the two rows and the separator are given one common width.
    layout.linkSize(0, new Component[] { buttonsRow, separator, linksRow });
    
    configureField(this.serverField);
    
    this.serverField.getDocument().addDocumentListener(new FieldChangeListener(this));
    
    // The key is a constant recomputed on each click. It is split the same way the constructor
    // packs its ids: the high 32 bits, then bits 16–31, then bits 0–15 as a short.
    this.browseButton.addActionListener(event -> {
      long browseKey = 0x59892448ed1L ^ 0x1a370c7a6502L;
      itemWrapper.onBrowse((int)(browseKey >>> 32), (int)(browseKey << 32 >>> 48), (short)(int)(browseKey << 48 >>> 48));
    });
    
    // Clear starts an asynchronous request, and refreshLoading disables the card until that
    // request completes.
    this.clearButton.addActionListener(event -> startRequest(0x6d4b0b5caf53L ^ 0x59d78ba73a63L));
    
    // A null holder or null value is treated as empty text. Validation runs before updateButtons
    // so the buttons reflect the new value. The field is written last, and setFieldText skips the
    // write while setServerValue is running, so a value that originated from the field is not
    // written back into it.
    itemWrapper.addListener(LoginStep.READY, idListener, (Consumer<CardModel>) itemHolder -> {
      String value = "";
      if (itemHolder != null)
      {
        String current = (String)itemHolder.getValue();
        if (current != null)
        {
          value = current;
        }
      }
      this.valid = this.helper.validate(value);
      updateButtons();
      setFieldText(value);
    });
    
    // Each flag is true only when its side of the pair is non-null and reports valid.
    // refreshLoading then decides whether the combined state changed.
    itemWrapper.addListener(Slot.VALUE, LoginStep.READY, idSlots, (Consumer<Pair>) pair -> {
      this.busy = ((((CardModel)pair.first) != null) && (((CardModel)pair.first).isValid()));
      this.loadingFlag = ((((CardModel)pair.second) != null) && (((CardModel)pair.second).isValid()));
      refreshLoading();
    });
    
    if (token == null)
    {
      FlowState.update("");
    }
  }
  
  /**
   * Sets requesting and refreshes before the request starts, so the controls are disabled at once.
   * The completion callback clears the flag whatever the outcome, because it ignores both the
   * result and the error.
   */
  private void startRequest(long key)
  {
    long idDone = key ^ 0x4332a598864aL;
    
    this.requesting = true;
    refreshLoading();
    
    CompletionStage stage = BannerDispatcher.startRequest(idDone);
    
    Object[] callbackArgs = ReflectionHelper.arguments((BiConsumer<Void, Throwable>)(result, error) -> {
      this.requesting = false;
      refreshLoading();
    });
    
    // Located reflectively by handle and key, then invoked on the stage with the callback as its
    // argument. Invocation failures are unwrapped and rethrown as in the constructor.
    Method stageMethod = ReflectionHelper.findMethod(-7690256717787283813L, key);
    
    try
    {
      stageMethod.invoke(stage, callbackArgs);
    }
    catch (InvocationTargetException ex)
    {
      throw sneakyThrow(ex.getTargetException());
    }
    catch (IllegalAccessException ex)
    {
      throw sneakyThrow(ex);
    }
  }
  
  private void refreshLoading()
  {
    // Example: busy=false, loadingFlag=false, requesting=true with enabledState=false gives true,
    // so the buttons are disabled and the loader starts. When the request finishes, the result
    // returns to false and loading stops, unless busy or loadingFlag has become true in the
    // meantime.
    boolean newState = this.busy || this.loadingFlag || this.requesting;
    
    if (this.enabledState != newState)
    {
      this.enabledState = newState;
      
      updateButtons();
      
      if (newState)
      {
        this.loader.startLoading(false);
      }
      else
      {
        this.loader.stopLoading();
      }
    }
  }
  
  /**
   * Connect and clear need a valid value and no loading. Browse, the optional secondary button,
   * the field and the docs link need only no loading. The docs link is also forced visible on
   * every call.
   */
  private void updateButtons() {
    this.connectButton.setEnabled((this.valid) && (!this.enabledState));
    this.browseButton.setEnabled(!this.enabledState);
    
    if (this.secondaryButton != null)
    {
      this.secondaryButton.setEnabled(!this.enabledState);
    }
    
    this.serverField.setEnabled(!this.enabledState);
    this.clearButton.setEnabled((this.valid) && (!this.enabledState));
    this.cancelButton.setEnabled(!this.enabledState);
    this.cancelButton.setVisible(true);
  }
  
  final void setServerValue(final @NotNull String value, final long context)
  {
    // Splits the key like the constructor packing: hi is the top 32 bits, lo is bits 16–31 and aux
    // is bits 0–15. All three are passed to populate together with the READY slot and the wrapped
    // value.
    long key = context ^ 0x20d509ee386aL;
    int hi = (int)(key >>> 32);
    int lo = (int)(key << 32 >>> 48);
    int aux = (int)(key << 48 >>> 48);

    CardPanelBase.guardToken();
    
    if (value == null)
    {
      failWithMessage(3);
    }
    
    // Returns early while either guard is set. This stops a value arriving through setFieldText
    // from being pushed straight back to the model.
    if ((this.valueUpdating) || (this.textUpdating))
    {
      return;
    }
    
    // Cleared in finally, so an exception from populate cannot leave the guard set and block later
    // updates.
    this.valueUpdating = true;
    
    try
    {
      BannerDispatcher.populate(hi, lo, LoginStep.READY, Holder.of(value), (short)aux);
    } finally {
      this.valueUpdating = false;
    }
  }
  
  /**
   * Mirror of setServerValue for the opposite direction, using failure code 4 for a null argument.
   */
  private void setFieldText(final @NotNull String text)
  {
    CardPanelBase.guardToken();
    
    if (text == null)
    {
      failWithMessage(4);
    }
    
    if ((this.textUpdating) || (this.valueUpdating))
    {
      return;
    }
    
    // setText fires document events synchronously. Any setServerValue call made during them sees
    // this flag and returns without dispatching.
    this.textUpdating = true;
    
    try
    {
      this.serverField.setText(text);
    } finally {
      this.textUpdating = false;
    }
  }
  
  /**
   * Empty: this card takes no action on a state change.
   */
  @Override
  void onStateChanged(long key) {}
  
  void dispatchUpdate(long key) {
    // Unpacks the XORed key into the int, int and short parts that update expects, using the same
    // bit layout as the other key splits.
    long updateKey = key ^ 0x717551b29611L;
    BannerDispatcher.update((int)(updateKey >>> 32), (int)(updateKey << 32 >>> 48), (short)(int)(updateKey << 48 >>> 48));
  }
  
  /**
   * Always throws. args[0] depends on the code, with 0 and unknown codes taking the default
   * branch. args[1] is fixed. args[2] differs for codes 3 and 4 and otherwise takes the default.
   * The id is a fixed constant, so this static method does not depend on any instance id.
   */
  private static void failWithMessage(int code)
  {
    long id = 101970805521463L;
    CardPanelBase.guardToken();
    
    String format = decodeString(-308014500 - 27362, -308014500 - 19422, (int)id);
    Object[] args = new Object[3];
    
    switch (code) {
    case 1: 
      args[0] = decodeString(-308014500 - 27368, 308014500 + 15372, (int)id);
      break;
    
    case 2: 
      args[0] = decodeString(-308014500 - 27367, 308014500 + 14508, (int)id);
      break;
    
    case 3: 
      args[0] = decodeString(-308014500 - 27366, 308014500 + (char)-29199, (int)id);
      break;
    
    case 4: 
      args[0] = decodeString(-308014500 - 27365, -308014500 - 14972, (int)id);
      break;
    
    default: 
      args[0] = decodeString(-308014500 - 27361, -308014500 - 13035, (int)id);
    }
    
    args[1] = decodeString(-308014500 - 27372, 308014500 + 31818, (int)id);
    
    switch (code) {
    case 3: 
      args[2] = decodeString(-308014500 - 27370, 308014500 + 19068, (int)id);
      break;
    
    case 4: 
      args[2] = decodeString(-308014500 - 27369, -308014500 - 12529, (int)id);
      break;
    
    default: 
      args[2] = decodeString(-308014500 - 27371, -308014500 - 13532, (int)id);
    }
    
    throw new IllegalArgumentException(String.format(format, args));
  }

  // Decodes a table entry once with two rolling byte keys and caches the result.
  private static String decodeString(final int slot, final int seed, final int key)
  {
    int mask = 0xFFFF;
    // The slot comes from slot ^ key ^ 0x5B4B kept to 16 bits. It must land in 0–15, the size of
    // both tables, or the array access throws.
    int index = mask & (slot ^ key ^ 0x5B4B);
    
    // Decodes only on first use. Later calls return the cached, interned string.
    if (decodedStrings[index] == null)
    {
      char[] buffer = encodedStrings[index].toCharArray();
      
      int seeds = 0;

      int byte1 = 0;
      int byte2 = 0;
      
      // The low byte of the first character selects a seed from this 256-way table. Cases 0–254
      // are explicit and 255 takes the default. The first character is itself decoded in the loop
      // below.
      switch (buffer[0] & 0xFF) {
      case 0: 
        seeds = 38;
        break;
      
      case 1: 
        seeds = 101;
        break;
      
      case 2: 
        seeds = 166;
        break;
      
      case 3: 
        seeds = 153;
        break;
      
      case 4: 
        seeds = 36;
        break;
      
      case 5: 
        seeds = 121;
        break;
      
      case 6: 
        seeds = 194;
        break;
      
      case 7: 
        seeds = 17;
        break;
      
      case 8: 
        seeds = 196;
        break;
      
      case 9: 
        seeds = 173;
        break;
      
      case 10: 
        seeds = 74;
        break;
      
      case 11: 
        seeds = 220;
        break;
      
      case 12: 
        seeds = 92;
        break;
      
      case 13: 
        seeds = 112;
        break;
      
      case 14: 
        seeds = 227;
        break;
      
      case 15: 
        seeds = 40;
        break;
      
      case 16: 
        seeds = 142;
        break;
      
      case 17: 
        seeds = 163;
        break;
      
      case 18: 
        seeds = 32;
        break;
      
      case 19: 
        seeds = 127;
        break;
      
      case 20: 
        seeds = 95;
        break;
      
      case 21: 
        seeds = 107;
        break;
      
      case 22: 
        seeds = 249;
        break;
      
      case 23: 
        seeds = 181;
        break;
      
      case 24: 
        seeds = 201;
        break;
      
      case 25: 
        seeds = 186;
        break;
      
      case 26: 
        seeds = 124;
        break;
      
      case 27: 
        seeds = 103;
        break;
      
      case 28: 
        seeds = 13;
        break;
      
      case 29: 
        seeds = 27;
        break;
      
      case 30: 
        seeds = 211;
        break;
      
      case 31: 
        seeds = 50;
        break;
      
      case 32: 
        seeds = 247;
        break;
      
      case 33: 
        seeds = 213;
        break;
      
      case 34: 
        seeds = 245;
        break;
      
      case 35: 
        seeds = 11;
        break;
      
      case 36: 
        seeds = 243;
        break;
      
      case 37: 
        seeds = 54;
        break;
      
      case 38: 
        seeds = 97;
        break;
      
      case 39: 
        seeds = 236;
        break;
      
      case 40: 
        seeds = 46;
        break;
      
      case 41: 
        seeds = 102;
        break;
      
      case 42: 
        seeds = 41;
        break;
      
      case 43: 
        seeds = 230;
        break;
      
      case 44: 
        seeds = 133;
        break;
      
      case 45: 
        seeds = 75;
        break;
      
      case 46: 
        seeds = 90;
        break;
      
      case 47: 
        seeds = 162;
        break;
      
      case 48: 
        seeds = 117;
        break;
      
      case 49: 
        seeds = 152;
        break;
      
      case 50: 
        seeds = 218;
        break;
      
      case 51: 
        seeds = 209;
        break;
      
      case 52: 
        seeds = 226;
        break;
      
      case 53: 
        seeds = 216;
        break;
      
      case 54: 
        seeds = 131;
        break;
      
      case 55: 
        seeds = 71;
        break;
      
      case 56: 
        seeds = 190;
        break;
      
      case 57: 
        seeds = 122;
        break;
      
      case 58: 
        seeds = 57;
        break;
      
      case 59: 
        seeds = 151;
        break;
      
      case 60: 
        seeds = 206;
        break;
      
      case 61: 
        seeds = 140;
        break;
      
      case 62: 
        seeds = 175;
        break;
      
      case 63: 
        seeds = 246;
        break;
      
      case 64: 
        seeds = 55;
        break;
      
      case 65: 
        seeds = 167;
        break;
      
      case 66: 
        seeds = 58;
        break;
      
      case 67: 
        seeds = 64;
        break;
      
      case 68: 
        seeds = 109;
        break;
      
      case 69: 
        seeds = 126;
        break;
      
      case 70: 
        seeds = 233;
        break;
      
      case 71: 
        seeds = 185;
        break;
      
      case 72: 
        seeds = 242;
        break;
      
      case 73: 
        seeds = 18;
        break;
      
      case 74: 
        seeds = 148;
        break;
      
      case 75: 
        seeds = 205;
        break;
      
      case 76: 
        seeds = 114;
        break;
      
      case 77: 
        seeds = 228;
        break;
      
      case 78: 
        seeds = 47;
        break;
      
      case 79: 
        seeds = 12;
        break;
      
      case 80: 
        seeds = 116;
        break;
      
      case 81: 
        seeds = 141;
        break;
      
      case 82: 
        seeds = 179;
        break;
      
      case 83: 
        seeds = 39;
        break;
      
      case 84: 
        seeds = 135;
        break;
      
      case 85: 
        seeds = 8;
        break;
      
      case 86: 
        seeds = 184;
        break;
      
      case 87: 
        seeds = 235;
        break;
      
      case 88: 
        seeds = 31;
        break;
      
      case 89: 
        seeds = 130;
        break;
      
      case 90: 
        seeds = 208;
        break;
      
      case 91: 
        seeds = 231;
        break;
      
      case 92: 
        seeds = 139;
        break;
      
      case 93: 
        seeds = 180;
        break;
      
      case 94: 
        seeds = 44;
        break;
      
      case 95: 
        seeds = 108;
        break;
      
      case 96: 
        seeds = 73;
        break;
      
      case 97: 
        seeds = 115;
        break;
      
      case 98: 
        seeds = 149;
        break;
      
      case 99: 
        seeds = 159;
        break;
      
      case 100: 
        seeds = 207;
        break;
      
      case 101: 
        seeds = 146;
        break;
      
      case 102: 
        seeds = 34;
        break;
      
      case 103: 
        seeds = 16;
        break;
      
      case 104: 
        seeds = 63;
        break;
      
      case 105: 
        seeds = 221;
        break;
      
      case 106: 
        seeds = 106;
        break;
      
      case 107: 
        seeds = 129;
        break;
      
      case 108: 
        seeds = 255;
        break;
      
      case 109: 
        seeds = 76;
        break;
      
      case 110: 
        seeds = 45;
        break;
      
      case 111: 
        seeds = 176;
        break;
      
      case 112: 
        seeds = 183;
        break;
      
      case 113: 
        seeds = 86;
        break;
      
      case 114: 
        seeds = 253;
        break;
      
      case 115: 
        seeds = 51;
        break;
      
      case 116: 
        seeds = 137;
        break;
      
      case 117: 
        seeds = 68;
        break;
      
      case 118: 
        seeds = 234;
        break;
      
      case 119: 
        seeds = 143;
        break;
      
      case 120: 
        seeds = 70;
        break;
      
      case 121: 
        seeds = 251;
        break;
      
      case 122: 
        seeds = 203;
        break;
      
      case 123: 
        seeds = 93;
        break;
      
      case 124: 
        seeds = 59;
        break;
      
      case 125: 
        seeds = 3;
        break;
      
      case 126: 
        seeds = 113;
        break;
      
      case 127: 
        seeds = 56;
        break;
      
      case 128: 
        seeds = 104;
        break;
      
      case 129: 
        seeds = 250;
        break;
      
      case 130: 
        seeds = 229;
        break;
      
      case 131: 
        seeds = 165;
        break;
      
      case 132: 
        seeds = 238;
        break;
      
      case 133: 
        seeds = 26;
        break;
      
      case 134: 
        seeds = 85;
        break;
      
      case 135: 
        seeds = 48;
        break;
      
      case 136: 
        seeds = 219;
        break;
      
      case 137: 
        seeds = 156;
        break;
      
      case 138: 
        seeds = 188;
        break;
      
      case 139: 
        seeds = 14;
        break;
      
      case 140: 
        seeds = 144;
        break;
      
      case 141: 
        seeds = 178;
        break;
      
      case 142: 
        seeds = 248;
        break;
      
      case 143: 
        seeds = 91;
        break;
      
      case 144: 
        seeds = 172;
        break;
      
      case 145: 
        seeds = 49;
        break;
      
      case 146: 
        seeds = 20;
        break;
      
      case 147: 
        seeds = 187;
        break;
      
      case 148: 
        seeds = 212;
        break;
      
      case 149: 
        seeds = 244;
        break;
      
      case 150: 
        seeds = 125;
        break;
      
      case 151: 
        seeds = 223;
        break;
      
      case 152: 
        seeds = 62;
        break;
      
      case 153: 
        seeds = 170;
        break;
      
      case 154: 
        seeds = 98;
        break;
      
      case 155: 
        seeds = 81;
        break;
      
      case 156: 
        seeds = 78;
        break;
      
      case 157: 
        seeds = 200;
        break;
      
      case 158: 
        seeds = 164;
        break;
      
      case 159: 
        seeds = 193;
        break;
      
      case 160: 
        seeds = 60;
        break;
      
      case 161: 
        seeds = 105;
        break;
      
      case 162: 
        seeds = 240;
        break;
      
      case 163: 
        seeds = 21;
        break;
      
      case 164: 
        seeds = 42;
        break;
      
      case 165: 
        seeds = 94;
        break;
      
      case 166: 
        seeds = 123;
        break;
      
      case 167: 
        seeds = 239;
        break;
      
      case 168: 
        seeds = 225;
        break;
      
      case 169: 
        seeds = 155;
        break;
      
      case 170: 
        seeds = 6;
        break;
      
      case 171: 
        seeds = 1;
        break;
      
      case 172: 
        seeds = 119;
        break;
      
      case 173: 
        seeds = 66;
        break;
      
      case 174: 
        seeds = 168;
        break;
      
      case 175: 
        seeds = 19;
        break;
      
      case 176: 
        seeds = 154;
        break;
      
      case 177: 
        seeds = 147;
        break;
      
      case 178: 
        seeds = 237;
        break;
      
      case 179: 
        seeds = 222;
        break;
      
      case 180: 
        seeds = 120;
        break;
      
      case 181: 
        seeds = 87;
        break;
      
      case 182: 
        seeds = 134;
        break;
      
      case 183: 
        seeds = 33;
        break;
      
      case 184: 
        seeds = 132;
        break;
      
      case 185: 
        seeds = 37;
        break;
      
      case 186: 
        seeds = 29;
        break;
      
      case 187: 
        seeds = 2;
        break;
      
      case 188: 
        seeds = 88;
        break;
      
      case 189: 
        seeds = 160;
        break;
      
      case 190: 
        seeds = 100;
        break;
      
      case 191: 
        seeds = 15;
        break;
      
      case 192: 
        seeds = 80;
        break;
      
      case 193: 
        seeds = 197;
        break;
      
      case 194: 
        seeds = 217;
        break;
      
      case 195: 
        seeds = 111;
        break;
      
      case 196: 
        seeds = 215;
        break;
      
      case 197: 
        seeds = 5;
        break;
      
      case 198: 
        seeds = 89;
        break;
      
      case 199: 
        seeds = 241;
        break;
      
      case 200: 
        seeds = 43;
        break;
      
      case 201: 
        seeds = 232;
        break;
      
      case 202: 
        seeds = 110;
        break;
      
      case 203: 
        seeds = 224;
        break;
      
      case 204: 
        seeds = 145;
        break;
      
      case 205: 
        seeds = 195;
        break;
      
      case 206: 
        seeds = 202;
        break;
      
      case 207: 
        seeds = 150;
        break;
      
      case 208: 
        seeds = 118;
        break;
      
      case 209: 
        seeds = 177;
        break;
      
      case 210: 
        seeds = 22;
        break;
      
      case 211: 
        seeds = 174;
        break;
      
      case 212: 
        seeds = 9;
        break;
      
      case 213: 
        seeds = 25;
        break;
      
      case 214: 
        seeds = 192;
        break;
      
      case 215: 
        seeds = 210;
        break;
      
      case 216: 
        seeds = 10;
        break;
      
      case 217: 
        seeds = 53;
        break;
      
      case 218: 
        seeds = 69;
        break;
      
      case 219: 
        seeds = 24;
        break;
      
      case 220: 
        seeds = 204;
        break;
      
      case 221: 
        seeds = 189;
        break;
      
      case 222: 
        seeds = 83;
        break;
      
      case 223: 
        seeds = 252;
        break;
      
      case 224: 
        seeds = 199;
        break;
      
      case 225: 
        seeds = 0;
        break;
      
      case 226: 
        seeds = 79;
        break;
      
      case 227: 
        seeds = 214;
        break;
      
      case 228: 
        seeds = 23;
        break;
      
      case 229: 
        seeds = 138;
        break;
      
      case 230: 
        seeds = 84;
        break;
      
      case 231: 
        seeds = 7;
        break;
      
      case 232: 
        seeds = 99;
        break;
      
      case 233: 
        seeds = 191;
        break;
      
      case 234: 
        seeds = 72;
        break;
      
      case 235: 
        seeds = 77;
        break;
      
      case 236: 
        seeds = 171;
        break;
      
      case 237: 
        seeds = 161;
        break;
      
      case 238: 
        seeds = 254;
        break;
      
      case 239: 
        seeds = 128;
        break;
      
      case 240: 
        seeds = 169;
        break;
      
      case 241: 
        seeds = 4;
        break;
      
      case 242: 
        seeds = 158;
        break;
      
      case 243: 
        seeds = 52;
        break;
      
      case 244: 
        seeds = 82;
        break;
      
      case 245: 
        seeds = 61;
        break;
      
      case 246: 
        seeds = 182;
        break;
      
      case 247: 
        seeds = 136;
        break;
      
      case 248: 
        seeds = 67;
        break;
      
      case 249: 
        seeds = 65;
        break;
      
      case 250: 
        seeds = 157;
        break;
      
      case 251: 
        seeds = 96;
        break;
      
      case 252: 
        seeds = 35;
        break;
      
      case 253: 
        seeds = 198;
        break;
      
      case 254: 
        seeds = 30;
        break;
      
      default: 
        seeds = 28;
      }
      
      // Both starting keys come from seed ^ key. byte1 is the low byte and byte2 is the second
      // byte, each reduced by the table seed modulo 256. For example, a low byte of 0x10 with
      // seeds 0x20 gives (0x10 - 0x20) & 0xFF = 0xF0.
      int hmask = seed ^ key;
      
      byte1 = (hmask & 0xFF) - seeds & 0xFF;
      byte2 = ((hmask & 0xFFFF) >>> 8) - seeds & 0xFF;
      
      // Even positions use byte1 and odd positions use byte2. After each character, its key is
      // rotated right by 3 within 8 bits and XORed with the decoded character. For example, a key
      // of 0x01 rotates to 0x20 before the XOR. Each output therefore depends on every earlier
      // character in the same lane.
      for (int i = 0; i < buffer.length; i++)
      {
        if (i % 2 == 0)
        {
          buffer[i] = ((char)(buffer[i] ^ byte1));
          byte1 = ((byte1 >>> 3 | byte1 << 5) ^ buffer[i]) & 0xFF;
        }
        else {
          buffer[i] = ((char)(buffer[i] ^ byte2));
          byte2 = ((byte2 >>> 3 | byte2 << 5) ^ buffer[i]) & 0xFF;
        }
      }

      decodedStrings[index] = new String(buffer).intern();
    }
    
    return decodedStrings[index];
  }
  
  // Rethrows any throwable without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
  {
    // The cast to T is erased at run time, so the throwable propagates unchanged. The
    // RuntimeException return type only lets callers write throw sneakyThrow(...) for flow
    // analysis.
    throw (T) thrown;
  }
}
