package bytecode.attr;

/**
 * A class file attribute, chained to the next one in a linked list.
 */
public final class Attribute {

  /** Attribute name */
  public final String name;

  /** Attribute content */
  public byte[] data;

  /** Next attribute in the linked list */
  public Attribute next;

  /**
   * Computes the size of the synthetic, signature and deprecated attributes.
   * @param cp - the constant pool
   * @param access - class, method or field access flags
   * @param signature - generic signature index (0 if there is no generic signature)
   * @return the size in bytes of these attributes
   */
  public static int computeAttributesSize(final ConstantPool cp, final int access, final int signature) {
    // Each result counts the 6-byte header of name index plus length; Signature adds a 2-byte
    // index, giving 8.
    int size = 0;
    // Synthetic flag, written as an attribute for class files older than version 49
    if ((access & 0x1000) != 0 && cp.majorVersion < 49) {
      cp.addConstantUtf8("Synthetic");
      size += 6;
    }
    if (signature != 0) {
      cp.addConstantUtf8("Signature");
      size += 8;
    }
    // Deprecated flag
    if ((access & 0x20000) != 0) {
      cp.addConstantUtf8("Deprecated");
      size += 6;
    }
    return size;
  }

  /**
   * Writes the synthetic, signature and deprecated attributes to the given output.
   * @param cp - the constant pool
   * @param access - class, method or field access flags
   * @param signature - generic signature index (0 if there is no generic signature)
   * @param output - the output
   */
  public static void putAttributes(final ConstantPool cp, final int access, final int signature, final ByteVector output) {
    // Must test the same conditions as computeAttributesSize so the written size matches the
    // computed one.
    if ((access & 0x1000) != 0 && cp.majorVersion < 49) {
      output.putShort(cp.addConstantUtf8("Synthetic"));
      output.putInt(0);
    }
    if (signature != 0) {
      output.putShort(cp.addConstantUtf8("Signature"));
      output.putInt(2);
      output.putShort(signature);
    }
    if ((access & 0x20000) != 0) {
      output.putShort(cp.addConstantUtf8("Deprecated"));
      output.putInt(0);
    }
  }

  public Attribute(final String name) {
    this.name = name;
  }

  /**
   * Returns the number of attributes in this attribute list (including this one).
   * @return the number of attributes in this attribute list (including this one).
   */
  public final int count() {
    int count = 0;
    Attribute attr = this;
    while (null != attr) {
      count += 1;
      attr = attr.next;
    }
    return count;
  }

  /**
   * Adds each name to the constant pool as it goes; data must be non-null for every attribute in
   * the chain.
   */
  public final int computeSize(final ConstantPool cp) {
    int size = 0;
    Attribute attr = this;
    final SymbolTable st = cp.symbolTable;
    while (null != attr) {
      cp.addConstantUtf8(attr.name);
      // 6 bytes of header per attribute: a 2-byte name index and a 4-byte length.
      size += 6 + attr.data.length;
      attr = attr.next;
    }
    return size;
  }

  /**
   * Writes all the attributes of this list in the given output.
   * @param cp - the constant pool
   * @param output - the output
   */
  public final void put(final ConstantPool cp, final ByteVector output) {
    Attribute attr = this;
    final SymbolTable st = cp.symbolTable;
    while (null != attr) {
      final byte[] data = attr.data;
      final int dataSize = data.length;
      output.putShort(cp.addConstantUtf8(attr.name));
      output.putInt(dataSize);
      output.putByteArray(data, 0, dataSize);
      attr = attr.next;
    }
  }

  /**
   * A growable collection of attributes without duplicate names.
   */
  public static final class AttributeList {

    public Attribute[] attributes = new Attribute[6];

    public int size;

    /**
     * Walks the whole chain from attr and keeps only the first attribute seen for each name.
     */
    public final void addUnique(Attribute attr) {
      for ( ; null != attr; attr = attr.next) {
        boolean include = false;
        for (int i = 0; i < size; ++i) {
          if (attributes[i].name.equals(attr.name)) {
            include = true;
            break;
          }
        }
        if (!include) {
          if (size >= attributes.length) {
            // Grows by 6 slots, so 6 full slots become 12.
            final Attribute[] newAttributes = new Attribute[attributes.length + 6];
            System.arraycopy(attributes, 0, newAttributes, 0, size);
            attributes = newAttributes;
          }
          attributes[size++] = attr;
        }
      }
    }
  }
}
