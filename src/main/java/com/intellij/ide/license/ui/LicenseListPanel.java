package com.intellij.ide.license.ui;

import com.intellij.ide.license.AssetOwner;
import com.intellij.ide.dialogs.Context;
import com.intellij.ide.dialogs.PanelContext;
import com.intellij.ide.dialogs.Session;
import com.intellij.ide.license.ui.ActionHandler;
import com.intellij.ide.errorreport.ContentItem;
import com.intellij.openapi.Disposable;
import com.intellij.openapi.util.Disposer;
import com.intellij.ui.components.JBPanel;
import com.intellij.util.ui.JBUI;
import com.jetbrains.codeWithMe.model.ReflectionBridge;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.function.Consumer;

import javax.accessibility.AccessibleContext;
import javax.swing.DefaultListModel;
import javax.swing.GroupLayout;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

class LicenseListPanel extends PanelBase<ActionHandler> implements RefreshablePanel {
	@NotNull
	private final Context owner;
	@NotNull
	private final DefaultListModel<AssetOwner> items = new DefaultListModel<>();
	@NotNull
	private final LicenseList list;
	@NotNull
	private final JPanel panel;
	@NotNull
	private final Disposable disposable;
	private static final String[] encodedStrings;
	private static final String[] decodedStrings;
	
	// Builds the table of encoded string constants; entries are decoded lazily by decode().
	static {
		String[] table = new String[9];
		int index = 0;
		String source = "";
		int sourceLength = "".length();
		char ch = '"';
		int pos = -1;
		block1:
		while (true) {
			int seed = 103;
			pos++;
			String piece = source.substring(pos, pos + ch);
			int selector = -1;
			while (true) {
				int mode = selector;
				int modeCopy = selector;
				char[] chars = piece.toCharArray();
				int len = chars.length;
				int index2 = 0;
				int end = len;
				char[] chars1 = chars;
				int key = seed;
				int more;
				if (len <= 1) {
					more = 0;
				} else {
					more = 1;
				}
				while (true) {
					if (more != 0) {
						int limit = end;
						char[] chars2 = chars1;
						int idx = key;
						end = limit;
						if (limit <= index2) {
							String decoded = new String(chars1).intern();
							int end1 = end;
							switch (mode) {
								case 0:
									table[index++] = decoded;
									if ((pos += ch) < sourceLength) {
										ch = source.charAt(pos);
										break;
									}
									encodedStrings = table;
									decodedStrings = new String[9];
									break block1;
								default:
									table[index++] = decoded;
									if ((pos += ch) < sourceLength) {
										ch = source.charAt(pos);
										continue block1;
									}
									source = "";
									sourceLength = "".length();
									ch = '\u0006';
									pos = -1;
									break;
							}
							seed = 126;
							pos++;
							piece = source.substring(pos, pos + ch);
							selector = 0;
							break;
						}
						more = 0;
						continue;
					}
					int limit = key;
					char[] chars2 = chars1;
					int idx = index2;
					while (true) {
						char[] chars3 = chars2;
						int idx2 = idx;
						int key2 = limit;
						char plain = chars2[idx];
						int mask;
						switch (index2 % 7) {
							case 0:
								mask = 24;
								break;
							case 1:
								mask = 14;
								break;
							case 2:
								mask = 47;
								break;
							case 3:
								mask = 114;
								break;
							case 4:
								mask = 91;
								break;
							case 5:
								mask = 29;
								break;
							default:
								mask = 120;
								break;
						}
						chars3[idx2] = (char) (plain ^ (key2 ^ mask));
						index2++;
						if (key != 0) {
							more = 1;
							break;
						}
						limit = key;
						chars2 = chars1;
						idx = key;
					}
				}
			}
		}
	}
	
	LicenseListPanel(@NotNull final long key, @NotNull final ActionHandler actionHandler, @NotNull final Session dialog,
			@NotNull final Context panelContext) throws IllegalAccessException {
		super((PanelContext) ReflectionBridge.field(-4983004190160473336L, key).get(null), key ^ 0xc86cab3e1c9L, actionHandler);
		try {
			final long panelKey = key ^ 0x21ee5b31424L;
			final Object[] o1 = ReflectionBridge.args((char) (panelKey >>> 48), (short) (panelKey << 16 >>> 48),
					(int) (panelKey << 32 >>> 32));
			final Method d = ReflectionBridge.method(-4985657011683973190L, key);
			final Object[] args = o1;
			JBPanel jbPanel;
			try {
				jbPanel = (JBPanel) d.invoke(null, args);
			} catch (InvocationTargetException ex) {
				throw ex.getTargetException();
			}
			this.panel = (JPanel) jbPanel;
			this.disposable = Disposer.newDisposable();
			this.owner = panelContext;
			this.list = new LicenseList(key ^ 0x1fbf02be1c24L, this.items, dialog);
			final Object[] o2 = ReflectionBridge.args(key ^ 0x79499b5276c9L,
					ReflectionBridge.field(-5008198844105934370L, key).get(this));
			final Method d2 = ReflectionBridge.method(-4985818954896246313L, key);
			final Object[] args2 = o2;
			try {
				d2.invoke(null, args2);
			} catch (InvocationTargetException ex2) {
				throw ex2.getTargetException();
			}
			((LicenseList) ReflectionBridge.field(-5008198844105934370L, key).get(this)).setSelectionMode(0);
			((LicenseList) ReflectionBridge.field(-5008198844105934370L, key).get(this)).setExpandableItemsEnabled(true);
			final AccessibleContext ac = ((LicenseList) ReflectionBridge.field(-5008198844105934370L, key).get(this))
					.getAccessibleContext();
			final Object[] o3 = ReflectionBridge.args(key ^ 0x43e5cb05383fL,
					decode(-1375579650 - 29199, -1375579650 + -(char) -12804, (int) key),
					new Object[0]);
			final Method d3 = ReflectionBridge.method(-5049913900903400808L, key);
			final Object[] args3 = o3;
			String s;
			try {
				s = (String) d3.invoke(null, args3);
			} catch (InvocationTargetException ex3) {
				throw ex3.getTargetException();
			}
			ac.setAccessibleName(s);
			final Object[] o4 = ReflectionBridge.args(ReflectionBridge.field(-5008198844105934370L, key).get(this),
					key ^ 0x4dc09493ae38L);
			final Method d4 = ReflectionBridge.method(-5008132240117420987L, key);
			final Object[] args4 = o4;
			JScrollPane jsp;
			try {
				jsp = (JScrollPane) d4.invoke(null, args4);
			} catch (InvocationTargetException ex4) {
				throw ex4.getTargetException();
			}
			final JScrollPane scrollPane = jsp;
			scrollPane.setHorizontalScrollBarPolicy(31);
			scrollPane.setBorder(JBUI.Borders.compound(
					JBUI.Borders.customLine(JBUI.CurrentTheme.LicenseDialog.getSeparatorColor(), 1, 0, 1, 1),
					JBUI.Borders.emptyTop(4)));
			((JPanel) ReflectionBridge.field(-5009047189064449557L, key).get(this)).setBorder(JBUI.Borders.compound(
					JBUI.Borders.customLine(JBUI.CurrentTheme.LicenseDialog.getSeparatorColor(), 1, 0, 1, 0),
					JBUI.Borders.emptyRight(20)));
			final GroupLayout layout = new GroupLayout(this);
			this.setLayout(layout);
			final GroupLayout.SequentialGroup hGroup = layout.createSequentialGroup();
			final GroupLayout.ParallelGroup vGroup = layout.createParallelGroup(GroupLayout.Alignment.LEADING);
			layout.setHorizontalGroup(hGroup);
			layout.setVerticalGroup(vGroup);
			hGroup.addComponent(scrollPane, -2, -2, -2)
					.addComponent((JPanel) ReflectionBridge.field(-5009047189064449557L, key).get(this));
			vGroup.addComponent(scrollPane).addComponent((JPanel) ReflectionBridge.field(-5009047189064449557L, key).get(this));
			((LicenseList) ReflectionBridge.field(-5008198844105934370L, key).get(this)).getSelectionModel()
					.addListSelectionListener(e -> {
						try {
							final Object[] o7 = ReflectionBridge.args(ReflectionBridge
									.field(-6066549641778176163L, 103004694227205L)
									.get(null), 103004694227205L ^ 0x21d7b363455L,
									(AssetOwner) ((LicenseList) ReflectionBridge.field(-6068479398649059223L, 103004694227205L)
											.get(this))
											.getSelectedValue());
							final Method d7 = ReflectionBridge.method(-6100541191514827963L, 103004694227205L);
							final Object[] args7 = o7;
							try {
								d7.invoke(actionHandler, args7);
							} catch (InvocationTargetException ex5) {
								throw ex5.getTargetException();
							}
						} catch (Throwable t1) {
							throw sneakyThrow(t1);
						}
					});
			final Object[] o5 = ReflectionBridge
					.args(ReflectionBridge.field(-5010013802163479896L, key)
							.get(null),
							(Consumer<List>) list -> {
								try {
									final long n = 85868468604301L ^ 0x34e70571625fL;
									final String state = UiStrings.flowState();
									List list2 = null;
									Label_0069:
									{
										Label_0060:
										{
											try {
												list2 = list;
												if (state != null) {
													break Label_0069;
												}
												if (list2 != null) {
													break Label_0060;
												}
											} catch (IllegalArgumentException ex) {
												throw wrap(ex);
											}
											final Object[] o6 = ReflectionBridge.emptyArgs();
											final Method d6 = ReflectionBridge.method(-8340564280593521842L, 85868468604301L);
											final Object[] fallbackArgs = o6;
											try {
												list2 = (List) d6.invoke(null, fallbackArgs);
											} catch (InvocationTargetException ex2) {
												throw ex2.getTargetException();
											}
										}
									}
									final Object[] o7 = ReflectionBridge.args(list2, n);
									final Method d7 = ReflectionBridge.method(-8123646003491345960L, 85868468604301L);
									final Object[] setArgs = o7;
									try {
										d7.invoke(this, setArgs);
									} catch (InvocationTargetException ex3) {
										throw ex3.getTargetException();
									}
								} catch (Throwable t2) {
									throw sneakyThrow(t2);
								}
							},
							key ^ 0x3bc9d14b1c1L);
			final Method d5 = ReflectionBridge.method(-4980917101074011101L, key);
			final Object[] args5 = o5;
			try {
				d5.invoke(actionHandler, args5);
			} catch (InvocationTargetException ex5) {
				throw ex5.getTargetException();
			}
			final Object[] o6 = ReflectionBridge.args(ReflectionBridge.field(-5010137271945539862L, key)
					.get(null), (Consumer<AssetOwner>) key2 -> selectItem(
							(char) ((133358281763528L ^ 0x6e0256a3ac99L) >>> 48),
							(short) ((133358281763528L ^ 0x6e0256a3ac99L) << 16 >>> 48), key2,
							(int) ((133358281763528L ^ 0x6e0256a3ac99L) << 32 >>> 32)),
					key ^ 0x3bc9d14b1c1L);
			final Method d6 = ReflectionBridge.method(-4980917101074011101L, key);
			final Object[] args6 = o6;
			try {
				d6.invoke(actionHandler, args6);
			} catch (InvocationTargetException ex6) {
				throw ex6.getTargetException();
			}
			final Object[] o7 = ReflectionBridge.args(ReflectionBridge
					.field(-5009206827625575966L, key)
					.get(null), (Consumer<ContentItem>) key3 -> rebuildDetails(51546124860826L ^ 0x11531a3f35baL, key3),
					key ^ 0x3bc9d14b1c1L);
			final Method d7 = ReflectionBridge.method(-4980917101074011101L, key);
			final Object[] args7 = o7;
			try {
				d7.invoke(actionHandler, args7);
			} catch (InvocationTargetException ex7) {
				throw ex7.getTargetException();
			}
		} catch (Throwable t8) { throw sneakyThrow(t8); }
	}

	@Override
	void onLoad(final long n) {
	}

	@Override
	public void removeNotify() {
		try {
			Disposer.dispose((Disposable) ReflectionBridge.field(7454189155409420192L, 78024587371964L).get(this));
			super.removeNotify();
		} catch (Throwable t) { throw sneakyThrow(t); }
	}

	@Override
	public void refresh(final long base) {
		try {
			final ActionHandler handler = (ActionHandler) ReflectionBridge.field(-8707766895759658183L, base).get(this);
			final Object[] o = ReflectionBridge.args(base ^ 0x5799c95beca0L);
			final Method d = ReflectionBridge.method(-8678214195032144091L, base);
			final Object[] args = o;
			try {
				d.invoke(handler, args);
			} catch (InvocationTargetException ex) {
				throw ex.getTargetException();
			}
		} catch (Throwable t2) { throw sneakyThrow(t2); }
	}

	private void setItems(@NotNull final List list, final long n) {
		try {
			final long n2 = n ^ 0x6e045ba2b266L;
			final int high = (int) (n2 >>> 48);
			final int middle = (int) (n2 << 16 >>> 48);
			final int low = (int) (n2 << 32 >>> 32);
			final String s = UiStrings.flowState();
			Object o = list;
			if (s == null) {
				final ActionHandler handler = (ActionHandler) ReflectionBridge.field(-1320743290453255755L, n).get(this);
				final Object[] o2 = ReflectionBridge.args((char) high, (short) middle, low,
						ReflectionBridge.field(-1362217463028344438L, n).get(null));
				final Method d2 = ReflectionBridge.method(-1332370771028576567L, n);
				final Object[] args2 = o2;
				try {
					o = d2.invoke(handler, args2);
				} catch (InvocationTargetException ex) {
					throw ex.getTargetException();
				}
			}
			final AssetOwner assetOwner = (AssetOwner) o;
			boolean b;
			// Keeps the previous selection if it is still listed, otherwise selects the first entry.
			selection:
			{
				try {
					((DefaultListModel<AssetOwner>) ReflectionBridge.field(-1360460706473108674L, n).get(this)).clear();
					((DefaultListModel<AssetOwner>) ReflectionBridge.field(-1360460706473108674L, n).get(this)).addAll((List<? extends AssetOwner>) list);
					final Object[] o3 = ReflectionBridge.args(n ^ 0x7afa96dfc0f0L);
					final Method m = ReflectionBridge.method(-1360121057144731477L, n);
					final Object[] args3 = o3;
					try {
						m.invoke(ReflectionBridge.field(-1360287804433994050L, n).get(this), args3);
					} catch (InvocationTargetException ex2) {
						throw ex2.getTargetException();
					}
					Object result = assetOwner;
					if (n > 0L) {
						if (assetOwner != null) {
							final Object[] o4 = ReflectionBridge.args(assetOwner);
							final Method d4 = ReflectionBridge.method(-1333257498666840659L, n);
							final Object[] args4 = o4;
							try {
								b = (Boolean) d4.invoke(list, args4);
							} catch (InvocationTargetException ex3) {
								throw ex3.getTargetException();
							}
							if (s != null || n <= 0L) {
								break selection;
							}
							if (b) {
								((LicenseList) ReflectionBridge.field(-1360287804433994050L, n).get(this)).setSelectedValue(assetOwner, true);
								if (s == null) {
									return;
								}
							}
						}
						final Object[] o5 = ReflectionBridge.emptyArgs();
						final Method d5 = ReflectionBridge.method(-1260817378548520207L, n);
						final Object[] args5 = o5;
						try {
							result = d5.invoke(list, args5);
						} catch (InvocationTargetException ex4) {
							throw ex4.getTargetException();
						}
					}
					b = (Boolean) result;
				} catch (IllegalArgumentException ex5) {
					throw wrap(ex5);
				}
			}
			try {
				if (!b) {
					((LicenseList) ReflectionBridge.field(-1360287804433994050L, n).get(this)).setSelectedIndex(0);
				}
			} catch (IllegalArgumentException obj4) {
				throw wrap(obj4);
			}
		} catch (Throwable t2) {
			throw sneakyThrow(t2);
		}
	}

	private void selectItem(@Nullable final char c, final short s, @Nullable final AssetOwner item, final int n) {
		try {
			final long value = (long) c << 48 | (long) s << 48 >>> 16 | (long) n << 32 >>> 32;
			if (item != null) {
				((LicenseList) ReflectionBridge.field(-8891191129212844227L, value).get(this)).setSelectedValue(item, true);
			}
		} catch (Throwable t) { throw sneakyThrow(t); }
	}

	private void rebuildDetails(@Nullable final long n, @Nullable final ContentItem obj) {
		try {
			final String s = UiStrings.flowState();
			((JPanel) ReflectionBridge.field(787579692854915449L, n).get(this)).removeAll();
			final String s2 = s;
			final GroupLayout layout = new GroupLayout((JPanel) ReflectionBridge.field(787579692854915449L, n).get(this));
			((JPanel) ReflectionBridge.field(787579692854915449L, n).get(this)).setLayout(layout);
			final GroupLayout.SequentialGroup hg = layout.createSequentialGroup();
			final GroupLayout.SequentialGroup vg = layout.createSequentialGroup();
			layout.setHorizontalGroup(hg);
			layout.setVerticalGroup(vg);
			hg.addGap(JBUI.scale(20));
			vg.addGap(JBUI.scale(20));
			if (s2 != null) {
				return;
			}
			Object target = obj;
			if (n >= 0L) {
				if (obj != null) {
					final Object[] o = ReflectionBridge.args(obj, n ^ 0x382c5b3f023cL,
							ReflectionBridge.field(787870320609428278L, n).get(this),
							ReflectionBridge.field(787814164048785980L, n).get(this));
					final Method d = ReflectionBridge.method(761565753026208989L, n);
					final Object[] args = o;
					UiStrings details;
					try {
						details = (UiStrings) d.invoke(null, args);
					} catch (InvocationTargetException ex) {
						throw ex.getTargetException();
					}
					hg.addComponent(details);
					vg.addComponent(details);
				}
				vg.addGap(JBUI.scale(8));
				((JPanel) ReflectionBridge.field(787579692854915449L, n).get(this)).revalidate();
				target = ReflectionBridge.field(787579692854915449L, n).get(this);
			}
			((JPanel) target).repaint();
		} catch (Throwable t2) {
			throw sneakyThrow(t2);
		}
	}

	private static < T extends Throwable > RuntimeException sneakyThrow(final Throwable t) throws T {
		throw (T) t;
	}

	private static IllegalArgumentException wrap(final IllegalArgumentException ex) {
		return ex;
	}

	// Decodes the table entry selected by the arguments and caches the result.
	private static String decode(final int n, final int n2, final int n3) {
		final int n4 = (n ^ n3 ^ 26461) & 65535;
		if (decodedStrings[n4] == null) {
			final char[] charArray = encodedStrings[n4].toCharArray();
			int n5;
			switch (charArray[0] & '\u00ff') {
				case 0: {
					n5 = 21;
					break;
				}
				case 1: {
					n5 = 193;
					break;
				}
				case 2: {
					n5 = 7;
					break;
				}
				case 3: {
					n5 = 225;
					break;
				}
				case 4: {
					n5 = 180;
					break;
				}
				case 5: {
					n5 = 45;
					break;
				}
				case 6: {
					n5 = 191;
					break;
				}
				case 7: {
					n5 = 201;
					break;
				}
				case 8: {
					n5 = 212;
					break;
				}
				case 9: {
					n5 = 63;
					break;
				}
				case 10: {
					n5 = 231;
					break;
				}
				case 11: {
					n5 = 39;
					break;
				}
				case 12: {
					n5 = 29;
					break;
				}
				case 13: {
					n5 = 127;
					break;
				}
				case 14: {
					n5 = 3;
					break;
				}
				case 15: {
					n5 = 133;
					break;
				}
				case 16: {
					n5 = 249;
					break;
				}
				case 17: {
					n5 = 134;
					break;
				}
				case 18: {
					n5 = 251;
					break;
				}
				case 19: {
					n5 = 159;
					break;
				}
				case 20: {
					n5 = 50;
					break;
				}
				case 21: {
					n5 = 121;
					break;
				}
				case 22: {
					n5 = 107;
					break;
				}
				case 23: {
					n5 = 184;
					break;
				}
				case 24: {
					n5 = 110;
					break;
				}
				case 25: {
					n5 = 81;
					break;
				}
				case 26: {
					n5 = 227;
					break;
				}
				case 27: {
					n5 = 255;
					break;
				}
				case 28: {
					n5 = 83;
					break;
				}
				case 29: {
					n5 = 142;
					break;
				}
				case 30: {
					n5 = 108;
					break;
				}
				case 31: {
					n5 = 238;
					break;
				}
				case 32: {
					n5 = 109;
					break;
				}
				case 33: {
					n5 = 96;
					break;
				}
				case 34: {
					n5 = 203;
					break;
				}
				case 35: {
					n5 = 161;
					break;
				}
				case 36: {
					n5 = 178;
					break;
				}
				case 37: {
					n5 = 46;
					break;
				}
				case 38: {
					n5 = 185;
					break;
				}
				case 39: {
					n5 = 200;
					break;
				}
				case 40: {
					n5 = 140;
					break;
				}
				case 41: {
					n5 = 202;
					break;
				}
				case 42: {
					n5 = 132;
					break;
				}
				case 43: {
					n5 = 77;
					break;
				}
				case 44: {
					n5 = 136;
					break;
				}
				case 45: {
					n5 = 243;
					break;
				}
				case 46: {
					n5 = 205;
					break;
				}
				case 47: {
					n5 = 97;
					break;
				}
				case 48: {
					n5 = 240;
					break;
				}
				case 49: {
					n5 = 194;
					break;
				}
				case 50: {
					n5 = 216;
					break;
				}
				case 51: {
					n5 = 162;
					break;
				}
				case 52: {
					n5 = 229;
					break;
				}
				case 53: {
					n5 = 175;
					break;
				}
				case 54: {
					n5 = 65;
					break;
				}
				case 55: {
					n5 = 23;
					break;
				}
				case 56: {
					n5 = 34;
					break;
				}
				case 57: {
					n5 = 86;
					break;
				}
				case 58: {
					n5 = 182;
					break;
				}
				case 59: {
					n5 = 41;
					break;
				}
				case 60: {
					n5 = 47;
					break;
				}
				case 61: {
					n5 = 234;
					break;
				}
				case 62: {
					n5 = 78;
					break;
				}
				case 63: {
					n5 = 103;
					break;
				}
				case 64: {
					n5 = 106;
					break;
				}
				case 65: {
					n5 = 24;
					break;
				}
				case 66: {
					n5 = 252;
					break;
				}
				case 67: {
					n5 = 18;
					break;
				}
				case 68: {
					n5 = 48;
					break;
				}
				case 69: {
					n5 = 100;
					break;
				}
				case 70: {
					n5 = 85;
					break;
				}
				case 71: {
					n5 = 218;
					break;
				}
				case 72: {
					n5 = 246;
					break;
				}
				case 73: {
					n5 = 114;
					break;
				}
				case 74: {
					n5 = 112;
					break;
				}
				case 75: {
					n5 = 126;
					break;
				}
				case 76: {
					n5 = 15;
					break;
				}
				case 77: {
					n5 = 56;
					break;
				}
				case 78: {
					n5 = 61;
					break;
				}
				case 79: {
					n5 = 72;
					break;
				}
				case 80: {
					n5 = 53;
					break;
				}
				case 81: {
					n5 = 179;
					break;
				}
				case 82: {
					n5 = 189;
					break;
				}
				case 83: {
					n5 = 207;
					break;
				}
				case 84: {
					n5 = 92;
					break;
				}
				case 85: {
					n5 = 70;
					break;
				}
				case 86: {
					n5 = 84;
					break;
				}
				case 87: {
					n5 = 82;
					break;
				}
				case 88: {
					n5 = 51;
					break;
				}
				case 89: {
					n5 = 30;
					break;
				}
				case 90: {
					n5 = 148;
					break;
				}
				case 91: {
					n5 = 22;
					break;
				}
				case 92: {
					n5 = 91;
					break;
				}
				case 93: {
					n5 = 57;
					break;
				}
				case 94: {
					n5 = 8;
					break;
				}
				case 95: {
					n5 = 195;
					break;
				}
				case 96: {
					n5 = 32;
					break;
				}
				case 97: {
					n5 = 89;
					break;
				}
				case 98: {
					n5 = 40;
					break;
				}
				case 99: {
					n5 = 206;
					break;
				}
				case 100: {
					n5 = 115;
					break;
				}
				case 101: {
					n5 = 33;
					break;
				}
				case 102: {
					n5 = 253;
					break;
				}
				case 103: {
					n5 = 131;
					break;
				}
				case 104: {
					n5 = 116;
					break;
				}
				case 105: {
					n5 = 80;
					break;
				}
				case 106: {
					n5 = 95;
					break;
				}
				case 107: {
					n5 = 226;
					break;
				}
				case 108: {
					n5 = 123;
					break;
				}
				case 109: {
					n5 = 156;
					break;
				}
				case 110: {
					n5 = 120;
					break;
				}
				case 111: {
					n5 = 2;
					break;
				}
				case 112: {
					n5 = 137;
					break;
				}
				case 113: {
					n5 = 111;
					break;
				}
				case 114: {
					n5 = 237;
					break;
				}
				case 115: {
					n5 = 241;
					break;
				}
				case 116: {
					n5 = 221;
					break;
				}
				case 117: {
					n5 = 209;
					break;
				}
				case 118: {
					n5 = 26;
					break;
				}
				case 119: {
					n5 = 64;
					break;
				}
				case 120: {
					n5 = 55;
					break;
				}
				case 121: {
					n5 = 98;
					break;
				}
				case 122: {
					n5 = 124;
					break;
				}
				case 123: {
					n5 = 147;
					break;
				}
				case 124: {
					n5 = 230;
					break;
				}
				case 125: {
					n5 = 67;
					break;
				}
				case 126: {
					n5 = 11;
					break;
				}
				case 127: {
					n5 = 122;
					break;
				}
				case 128: {
					n5 = 146;
					break;
				}
				case 129: {
					n5 = 176;
					break;
				}
				case 130: {
					n5 = 135;
					break;
				}
				case 131: {
					n5 = 13;
					break;
				}
				case 132: {
					n5 = 1;
					break;
				}
				case 133: {
					n5 = 52;
					break;
				}
				case 134: {
					n5 = 4;
					break;
				}
				case 135: {
					n5 = 16;
					break;
				}
				case 136: {
					n5 = 79;
					break;
				}
				case 137: {
					n5 = 187;
					break;
				}
				case 138: {
					n5 = 168;
					break;
				}
				case 139: {
					n5 = 190;
					break;
				}
				case 140: {
					n5 = 149;
					break;
				}
				case 141: {
					n5 = 215;
					break;
				}
				case 142: {
					n5 = 66;
					break;
				}
				case 143: {
					n5 = 232;
					break;
				}
				case 144: {
					n5 = 197;
					break;
				}
				case 145: {
					n5 = 6;
					break;
				}
				case 146: {
					n5 = 143;
					break;
				}
				case 147: {
					n5 = 144;
					break;
				}
				case 148: {
					n5 = 177;
					break;
				}
				case 149: {
					n5 = 145;
					break;
				}
				case 150: {
					n5 = 87;
					break;
				}
				case 151: {
					n5 = 171;
					break;
				}
				case 152: {
					n5 = 181;
					break;
				}
				case 153: {
					n5 = 90;
					break;
				}
				case 154: {
					n5 = 153;
					break;
				}
				case 155: {
					n5 = 128;
					break;
				}
				case 156: {
					n5 = 236;
					break;
				}
				case 157: {
					n5 = 192;
					break;
				}
				case 158: {
					n5 = 219;
					break;
				}
				case 159: {
					n5 = 69;
					break;
				}
				case 160: {
					n5 = 198;
					break;
				}
				case 161: {
					n5 = 139;
					break;
				}
				case 162: {
					n5 = 138;
					break;
				}
				case 163: {
					n5 = 228;
					break;
				}
				case 164: {
					n5 = 118;
					break;
				}
				case 165: {
					n5 = 169;
					break;
				}
				case 166: {
					n5 = 43;
					break;
				}
				case 167: {
					n5 = 31;
					break;
				}
				case 168: {
					n5 = 38;
					break;
				}
				case 169: {
					n5 = 155;
					break;
				}
				case 170: {
					n5 = 244;
					break;
				}
				case 171: {
					n5 = 76;
					break;
				}
				case 172: {
					n5 = 37;
					break;
				}
				case 173: {
					n5 = 141;
					break;
				}
				case 174: {
					n5 = 12;
					break;
				}
				case 175: {
					n5 = 0;
					break;
				}
				case 176: {
					n5 = 150;
					break;
				}
				case 177: {
					n5 = 68;
					break;
				}
				case 178: {
					n5 = 73;
					break;
				}
				case 179: {
					n5 = 151;
					break;
				}
				case 180: {
					n5 = 105;
					break;
				}
				case 181: {
					n5 = 75;
					break;
				}
				case 182: {
					n5 = 71;
					break;
				}
				case 183: {
					n5 = 214;
					break;
				}
				case 184: {
					n5 = 183;
					break;
				}
				case 185: {
					n5 = 160;
					break;
				}
				case 186: {
					n5 = 157;
					break;
				}
				case 187: {
					n5 = 35;
					break;
				}
				case 188: {
					n5 = 58;
					break;
				}
				case 189: {
					n5 = 125;
					break;
				}
				case 190: {
					n5 = 250;
					break;
				}
				case 191: {
					n5 = 20;
					break;
				}
				case 192: {
					n5 = 248;
					break;
				}
				case 193: {
					n5 = 172;
					break;
				}
				case 194: {
					n5 = 204;
					break;
				}
				case 195: {
					n5 = 113;
					break;
				}
				case 196: {
					n5 = 93;
					break;
				}
				case 197: {
					n5 = 199;
					break;
				}
				case 198: {
					n5 = 117;
					break;
				}
				case 199: {
					n5 = 235;
					break;
				}
				case 200: {
					n5 = 152;
					break;
				}
				case 201: {
					n5 = 19;
					break;
				}
				case 202: {
					n5 = 119;
					break;
				}
				case 203: {
					n5 = 74;
					break;
				}
				case 204: {
					n5 = 5;
					break;
				}
				case 205: {
					n5 = 60;
					break;
				}
				case 206: {
					n5 = 62;
					break;
				}
				case 207: {
					n5 = 94;
					break;
				}
				case 208: {
					n5 = 163;
					break;
				}
				case 209: {
					n5 = 54;
					break;
				}
				case 210: {
					n5 = 222;
					break;
				}
				case 211: {
					n5 = 166;
					break;
				}
				case 212: {
					n5 = 254;
					break;
				}
				case 213: {
					n5 = 88;
					break;
				}
				case 214: {
					n5 = 17;
					break;
				}
				case 215: {
					n5 = 220;
					break;
				}
				case 216: {
					n5 = 196;
					break;
				}
				case 217: {
					n5 = 101;
					break;
				}
				case 218: {
					n5 = 10;
					break;
				}
				case 219: {
					n5 = 239;
					break;
				}
				case 220: {
					n5 = 213;
					break;
				}
				case 221: {
					n5 = 59;
					break;
				}
				case 222: {
					n5 = 242;
					break;
				}
				case 223: {
					n5 = 188;
					break;
				}
				case 224: {
					n5 = 173;
					break;
				}
				case 225: {
					n5 = 99;
					break;
				}
				case 226: {
					n5 = 208;
					break;
				}
				case 227: {
					n5 = 223;
					break;
				}
				case 228: {
					n5 = 130;
					break;
				}
				case 229: {
					n5 = 36;
					break;
				}
				case 230: {
					n5 = 233;
					break;
				}
				case 231: {
					n5 = 25;
					break;
				}
				case 232: {
					n5 = 102;
					break;
				}
				case 233: {
					n5 = 154;
					break;
				}
				case 234: {
					n5 = 247;
					break;
				}
				case 235: {
					n5 = 158;
					break;
				}
				case 236: {
					n5 = 224;
					break;
				}
				case 237: {
					n5 = 44;
					break;
				}
				case 238: {
					n5 = 167;
					break;
				}
				case 239: {
					n5 = 27;
					break;
				}
				case 240: {
					n5 = 211;
					break;
				}
				case 241: {
					n5 = 42;
					break;
				}
				case 242: {
					n5 = 174;
					break;
				}
				case 243: {
					n5 = 170;
					break;
				}
				case 244: {
					n5 = 129;
					break;
				}
				case 245: {
					n5 = 49;
					break;
				}
				case 246: {
					n5 = 217;
					break;
				}
				case 247: {
					n5 = 186;
					break;
				}
				case 248: {
					n5 = 28;
					break;
				}
				case 249: {
					n5 = 104;
					break;
				}
				case 250: {
					n5 = 210;
					break;
				}
				case 251: {
					n5 = 165;
					break;
				}
				case 252: {
					n5 = 14;
					break;
				}
				case 253: {
					n5 = 9;
					break;
				}
				case 254: {
					n5 = 245;
					break;
				}
				default: {
					n5 = 164;
					break;
				}
			}
			final int n6 = n2 ^ n3;
			int n7 = (n6 & 255) - n5;
			if (n7 < 0) {
				n7 += 256;
			}
			int n8 = ((n6 & 65535) >>> 8) - n5;
			if (n8 < 0) {
				n8 += 256;
			}
			for (int i = 0; i < charArray.length; ++i) {
				if (i % 2 == 0) {
					charArray[i] = (char) (charArray[i] ^ n7);
					n7 = ((n7 >>> 3 | n7 << 5) ^ charArray[i]) & 255;
				} else {
					charArray[i] = (char) (charArray[i] ^ n8);
					n8 = ((n8 >>> 3 | n8 << 5) ^ charArray[i]) & 255;
				}
			}
			decodedStrings[n4] = new String(charArray).intern();
		}
		return decodedStrings[n4];
	}
}
