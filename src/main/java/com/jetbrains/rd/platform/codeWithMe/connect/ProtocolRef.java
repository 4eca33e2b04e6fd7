package com.jetbrains.rd.platform.codeWithMe.connect;

import com.jetbrains.rd.platform.codeWithMe.buffer.Frame;

/** A protocol set up over one of the transports that a connection attempt tried. */
public interface ProtocolRef {
  String getName();

  /** Which transport of the attempt carries the protocol; the peer learns it from the first frame. */
  int getTransportId();

  void setIndex(int index);

  FrameChannel getChannel();

  /** Asks the peer whether the transport works; a {@code CheckResult}, or anything else the peer answered. */
  Object check();

  Resource getResource();

  /** Where the protocol's frames go. */
  interface FrameChannel {
    void send(Frame frame);
  }

  /** What the protocol holds open, released when another transport won the attempt. */
  interface Resource {
    void release();
  }
}
