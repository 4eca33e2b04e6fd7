// Stand-in for the IDE platform's merging update queue (host code, not served by any registry): updates queued within
// the merging time span run together on the Swing thread once it has passed; an update that a later one eats is
// dropped.
package com.intellij.util.ui.update;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import java.util.ArrayList;
import java.util.List;

public class MergingUpdateQueue {
  public static final JComponent ANY_COMPONENT = new JComponent() {
  };

  private final String name;
  private final List<Update> pending = new ArrayList<>();
  private final Timer timer;

  public MergingUpdateQueue(String name, int mergingTimeSpan, boolean isActive, JComponent modalityStateComponent) {
    this.name = name;
    timer = new Timer(mergingTimeSpan, e -> flush());
    timer.setRepeats(false);
  }

  public void setMergingTimeSpan(int timeSpan) {
    timer.setInitialDelay(timeSpan);
  }

  public void queue(Update update) {
    synchronized (pending) {
      pending.removeIf(update::canEat);
      pending.add(update);
    }
    SwingUtilities.invokeLater(timer::restart);
  }

  private void flush() {
    List<Update> updates;
    synchronized (pending) {
      updates = new ArrayList<>(pending);
      pending.clear();
    }
    updates.forEach(Update::run);
  }

  @Override
  public String toString() {
    return name;
  }
}
