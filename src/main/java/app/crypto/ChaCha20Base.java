/*
 * Base for a stream cipher that checks for a 32-byte key, derives 64-byte keystream blocks from a
 * nonce and a block counter, and XORs them with the input. Subclasses supply the nonce size and
 * the round function. crypt checks the nonce length, then produces one keystream block per 64
 * input bytes, starting at the counter given to the constructor.
 */
package app.crypto;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.GeneralSecurityException;
import java.security.InvalidKeyException;

public abstract class ChaCha20Base{
  /** Key as int words. */
  public int[] state;
  public final int counter;

  public abstract int getNonceSize();

  public abstract int[] chachaRounds(int[] state, int counter);


  public ChaCha20Base(final byte[] key, int counter) throws InvalidKeyException{
    if(key.length != 32){
      throw new InvalidKeyException("The key length in bytes must be 32.");
    }
    this.state = ChaCha20Util.toIntArray(key);
    this.counter = counter;
  }


  public final ByteBuffer keyStreamBlock(final byte[] nonce, int blockCounter){
    int[] intNonce = ChaCha20Util.toIntArray(nonce);
    int[] tmpState = chachaRounds(intNonce, blockCounter);
    // The rounds output is cloned, shuffled, and added word by word back into itself; the 16 sums
    // are written little-endian into a 64-byte block.
    int[] workingState = tmpState.clone();
    ChaCha20Util.shuffleState(workingState);
    for(int i=0; i<16;i++){
        tmpState[i] = tmpState[i] + workingState[i];
    }
    ByteBuffer keyStream = ByteBuffer.allocate(64).order(ByteOrder.LITTLE_ENDIAN);
    keyStream.asIntBuffer().put(tmpState, 0, 16);
    return keyStream;
  }

   public final byte[] crypt(final byte[] nonce, final ByteBuffer plainBytes)
      throws GeneralSecurityException {
    // Only a local copy advances, so every crypt call on one instance starts from the same
    // counter.
    int counterCopy = counter;
    ByteBuffer resultBuffer = ByteBuffer.allocate(plainBytes.remaining());

    if (nonce.length != getNonceSize()) {
      throw new GeneralSecurityException(
          "The nonce length (in bytes) must be " + this.getNonceSize());
    }
    int fullBlocks = plainBytes.remaining() / 64;
    // One more block always follows the full ones: 130 bytes give 2 full blocks and a last block
    // covering 2 bytes, and 128 bytes give a last block covering 0 bytes.
    int totalBlocks = fullBlocks + 1;
    int remaining = plainBytes.remaining() % 64;
    for (int i = 0; i < totalBlocks; i++) {
      ByteBuffer keyStream = keyStreamBlock(nonce, counterCopy++);
      // The last block only covers the bytes left over after the full blocks.
      if (i == totalBlocks - 1) {
        ChaCha20Xor.xor(resultBuffer, plainBytes, keyStream, remaining);
      } else {
        ChaCha20Xor.xor(resultBuffer, plainBytes, keyStream, 64);
      }
    }
    return resultBuffer.array();
  }
}
