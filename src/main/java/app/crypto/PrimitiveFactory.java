/*
 * Creates AesEaxPrimitive instances from a primitive set and reports AesEaxPrimitive and
 * AesEaxKeyManagerKey as its primitive and key classes.
 */
package app.crypto;

public final class PrimitiveFactory implements PrimitiveFactory_Interface {

  @Override
  public Object createPrimitive(PrimitiveSet primitiveSet){
    return new AesEaxPrimitive(primitiveSet);
  }

  @Override
  public Class getPrimitiveClass(){
    return AesEaxPrimitive.class;
  }

  @Override
  public Class getKeyClass() {
    return AesEaxKeyManagerKey.class;
  }
}
