package BrireVex;

/**
 * This class is responsible for encoding.
 */
class EncodingPipeline {

  private CoderList coders;
  private BufferList coderBuffers;
  private StreamLinkList streamLinks;
  private LongList sizeRecords;
  private IntList orderedCoders;
  private OutStreamList outputBuffers;
  private String basePath;
  private InStream sourceCoder;

  /**
   * Default constructor.
   */
  public EncodingPipeline() {
    coders = new CoderList();
    coderBuffers = new BufferList();
    streamLinks = new StreamLinkList();
    sizeRecords = new LongList();
    orderedCoders = new IntList();
    outputBuffers = new OutStreamList();
    basePath = "";
  }

  /**
   * Adds a stream link between 2 coders. If this method is not invoked, the coders will be linked
   * by the order they have been added.
   * 
   * @param outCoderIndex
   *            The index of the output coder.
   * @param outStream
   *            The output stream.
   * @param inCoderIndex
   *            The input coder.
   * @param inStream
   *            The input stream.
   */
  public void addStreamLink(int outCoderIndex, int outStream, int inCoderIndex, int inStream) {
    streamLinks.add(new StreamLink(outCoderIndex, outStream, inCoderIndex, inStream));
  }

  /**
   * Connects the unbound stream.
   */
  public void connectUnboundInputs() {
    if (streamLinks.size() == 0) {
      // With no explicit links, coders are chained in the order they were added: output 0 of coder
      // i feeds input 0 of coder i+1.
      assignDefaultLinks();
    }
    // Add links. If they don't exist create buffers.
    for (int i = 0; i < streamLinks.size(); i++) {
      StreamLink ci = streamLinks.get(i);
      BufferStream buffer = new BufferStream(basePath);
      coders.get(ci.outCoderIndex).setOutStream(ci.outStreamIndex, buffer);
      coders.get(ci.inCoderIndex).setInStream(ci.inStreamIndex, buffer);

      coderBuffers.add(buffer);
    }
    if (sourceCoder != null) {
      // Only the first root coder receives the source stream.
      IntList rootCoders = findRootCoders();
      if (rootCoders.size() > 0) {
        coders.get(rootCoders.get(0)).setInStream(0, sourceCoder);
      }
    }
    if (outputBuffers.size() > 0) {
      boolean found = false;
      for (int coderIndex = 0; coderIndex < coders.size(); coderIndex++) {
        Coder coder = coders.get(coderIndex);
        for (int streamIndex = 0; streamIndex < coder.getOutStreamCount(); streamIndex++) {
          StreamLink outCoderInfo = findStreamLink(coderIndex, streamIndex);
          if (outCoderInfo == null) {
            // The first unlinked output writes directly to outputBuffers[0]. Further unlinked
            // outputs get their own buffers, which are appended to outputBuffers so that
            // copyOutputBuffers can concatenate them in order.
            if (!found) {
              coder.setOutStream(streamIndex, outputBuffers.get(0));
              found = true;
            } else {
              BufferStream outStream = new BufferStream(basePath);
              coderBuffers.add(outStream);
              coder.setOutStream(streamIndex, outStream);
              outputBuffers.add(outStream);
            }
          }
        }
      }
    }
  }

  /**
   * Releases the coder buffers.
   */
  public void flushBuffers() {
    for (int i = 0; i < coderBuffers.size(); i++) {
      BufferStream buffer = coderBuffers.get(i);
      if (buffer != null) {
        buffer.release();
      }
    }
  }

  /**
   * Resets the order.
   */
  public void resetOrder() {
    connectUnboundInputs();
    // Get the coders whose inputs are unbound.
    IntList codersList = findRootCoders();
    // The run order is breadth-first from the roots. A coder reachable on more than one path is
    // kept only at its latest place, after every coder that feeds it; a cycle in the links makes
    // this loop endless.
    orderedCoders.addAll(codersList);
    while (true) {
      if (codersList == null || codersList.size() <= 0) {
        break;
      }
      codersList = findRecipients(codersList);
      orderedCoders.removeAll(codersList);
      orderedCoders.addAll(codersList);
    }
  }

  /**
   * Clears the list.
   */
  public void clearAll() {
    this.coders.clear();
    this.coderBuffers.clear();
    this.streamLinks.clear();
    this.orderedCoders.clear();
    this.sizeRecords.clear();
  }

  public void encode(EncodeInfo encodeInfo, InputArray ds, ProgressToken token, OutStream outputStream) {
    coders.addCoders(encodeInfo.coders);
    // The steps run in order: the order and links must exist before inputs, the destination and
    // unpack sizes can be bound.
    resetOrder();
    bindInputStreams(encodeInfo, ds, token);
    connectDestination(outputStream);
    applyUnpackSizes(encodeInfo.unpackSizes);
    try {
      runCoders();
      copyOutputBuffers();
    } catch (AbortException iex) {
      // Aborts pass through unchanged. Other failures on encrypted input are reported as a wrong
      // or missing password.
      throw iex;
    } catch (Exception ex) {
      if (encodeInfo.isEncrypted()) {
        throw new ProcessingException(105, "The password is missing or incorrect.");
      }
      throw new ProcessingException(ex);
    } finally {

      // Buffers are always released, even on failure.
      flushBuffers();
    }
  }

  /**
   * Links each coder to the next one in order.
   */
  private void assignDefaultLinks() {
    for (int i = 0; i < coders.size() - 1; i++) {
      addStreamLink(i, 0, i + 1, 0);
    }
  }

  /**
   * Finds the link that starts at the given output stream of a coder.
   *
   * @param inIndex
   *            The index of the coder.
   * @param inStrmIndex
   *            The output stream index of the coder.
   * @return Returns the link if found.
   */
  private StreamLink findStreamLink(int inIndex, int inStrmIndex) {
    for (int i = 0; i < streamLinks.size(); i++) {
      StreamLink ci = streamLinks.get(i);
      if (ci.outCoderIndex == inIndex && ci.outStreamIndex == inStrmIndex) {
        return ci;
      }
    }
    return null;
  }

  /**
   * Find the coders which receive output from the specified collection.
   *
   * @param codersList
   *            The coders whose recipients are looked up.
   * @return Returns the list of receiving coders.
   */
  private IntList findRecipients(IntList codersList) {
    IntList list = new IntList();
    for (int i = 0; i < codersList.size(); i++) {
      int idx = codersList.get(i);
      IntList codersApt = findOutputCoders(idx);
      for (int j = 0; j < codersApt.size(); j++) {
        if (!list.contains(codersApt.get(j))) {
          list.add(codersApt.get(j));
        }
      }
    }
    return list;
  }

  /**
   * Find the coders whose inputs are not connected.
   *
   * @return Returns unbound coders list.
   */
  private IntList findRootCoders() {
    IntList unboundCoders = new IntList();

    for (int i = 0; i < coders.size(); i++) {
      if (findInputCoders(i).size() == 0) {
        unboundCoders.add(i);
      }
    }
    return unboundCoders;
  }

  /**
   * Find coders whose outputs are not connected.
   *
   * @return Returns the list of coders without any outputs.
   */
  private IntList findSinkCoders() {
    IntList unboundCoders = new IntList();

    for (int i = 0; i < coders.size(); i++) {
      if (findOutputCoders(i).size() == 0) {
        unboundCoders.add(i);
      }
    }
    return unboundCoders;
  }

  /**
   * Find coders which provide output to specified coders.
   */
  private IntList findInputCoders(int idx) {
    IntList codersApt = new IntList();
    for (int i = 0; i < streamLinks.size(); i++) {
      if (streamLinks.get(i).inCoderIndex == idx) {
        codersApt.add(streamLinks.get(i).outCoderIndex);
      }
    }
    return codersApt;
  }

  /**
   * Find the coders which are recipients for output of the specified coder.
   *
   * @param outIndex
   *            The output index.
   * @return Returns the output list.
   */
  private IntList findOutputCoders(int outIndex) {
    IntList codersApt = new IntList();
    for (int i = 0; i < streamLinks.size(); i++) {
      if (streamLinks.get(i).outCoderIndex == outIndex) {
        codersApt.add(streamLinks.get(i).inCoderIndex);
      }
    }
    return codersApt;
  }

  /**
   * Run coder objects.
   */
  private void runCoders() {
    for (int i = 0; i < orderedCoders.size(); i++) {
      Coder coderObj = coders.get(orderedCoders.get(i));
      coderObj.code();
      coderObj.finish();
      // Records one processed size for each input of each coder, in run order.
      for (int k = 0; k < coderObj.getStreamCounts().inCount; k++) {
        sizeRecords.add(coderObj.getInput(k).getProcessedSize());
      }
    }
  }

  /**
   * Copy the output buffers.
   */
  private void copyOutputBuffers() {
    if (outputBuffers.size() > 1) { // More than one output. In this case maintain the order.
      OutStream os = outputBuffers.get(0); // Destination stream.
      for (int i = 1; i < outputBuffers.size(); i++) {
        BufferStream buffer = (BufferStream) outputBuffers.get(i);
        pipeStream(buffer, os);
        buffer.release(); // Free the resources.
      }
    }
    flushBuffers();
  }

  /**
   * Pipe a stream.
   */
  private static void pipeStream(BufferStream is, OutStream os) {
    byte[] buffer = new byte[4096];
    for (;;) {
      int len = is.read(buffer, 0, buffer.length);
      if (len <= 0) {
        break;
      }
      os.write(buffer, 0, len);
    }
  }

  /**
   * Connect the destination.
   * 
   * @param outputStream
   *            The output stream where output is to be written.
   */
  private void connectDestination(OutStream outputStream) {
    IntList disconnectedOutputs = findSinkCoders();
    // Exactly one coder may have no outgoing link; its output 0 becomes the caller's stream.
    if (disconnectedOutputs.size() != 1) {
      throw new ProcessingException("Destination coder is not unique.");
    }
    coders.get(disconnectedOutputs.get(0)).setOutStream(0, outputStream);
  }

  /**
   * Connect the input streams.
   *
   * @param encodeInfo
   *            The encode information.
   * @param inputArray
   *            The input array for reading streams.
   * @param token
   *            The token passed to each input stream.
   */
  private void bindInputStreams(EncodeInfo encodeInfo, InputArray inputArray,
                                                ProgressToken token) {
    IntList sourceCoders = findRootCoders();
    int srcStreamIndex = 0;

    // Attach the input streams.
    for (int i = 0; i < sourceCoders.size(); i++) {
      Coder coder = coders.get(sourceCoders.get(i));
      StreamCounts inSize = coder.getStreamCounts();

      for (int j = 0; j < inSize.inCount; j++) {
        // streamIndexes is consumed in the order of root coders and then their inputs.
        InputItem fileItem = inputArray.get(encodeInfo.streamIndexes.get(srcStreamIndex++));
        InputStreamAdapter bufferInput = new InputStreamAdapter(token,  fileItem.stream,
          fileItem.size);
        coder.setInStream(j, bufferInput);
        // Tells the adapter whether it is the coder's only input.
        bufferInput.setSingleStream(inSize.inCount == 1);
      }
    }
  }

  /**
   * Applies unpacksizes.
   *
   * @param unpackSizeInfos
   *            The array of sizes.
   */
  private void applyUnpackSizes(LongList unpackSizeInfos) throws ProcessingException {
    int unpackSizeIndex = 0;

    // Update unpack size to coders.
    for (int i = 0; i < orderedCoders.size(); i++) {
      Coder coder = coders.get(orderedCoders.get(i));
      for (int j = 0; j < coder.getStreamCounts().outCount; j++) {
        // There must be one unpack size for each coder output, in run order.
        if (unpackSizeIndex >= unpackSizeInfos.size()) {
          throw new ProcessingException("unpacked size invalid");
        }
        coder.getOutput(j).setUnpackSize(unpackSizeInfos.get(unpackSizeIndex++));
      }
    }
  }

  /**
   * Sets the base path.
   *
   * @param basePath
   *            The base path.
   */
  public void setBasePath(String basePath) {
    this.basePath = basePath;
  }

  public void close() {
    // Nothing to do.
  }
}
