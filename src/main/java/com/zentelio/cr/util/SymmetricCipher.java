package com.zentelio.cr.util;

import com.zentelio.cr.config.FileMgr;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;

/**
* <p>Description:Use the Symmetric Cipher with the generated Key to Encrypt and Decrypt Strings and replies as Strings</p>
 */
public class SymmetricCipher {
    /**
     * Create a File Name and assign it to Temp.
     */
    private static String keyFileName = FileMgr.getLocalFile("tmp","CIPHER_KEY");
    private static Key symmetricKey = null;
    private static Cipher cipher = null;

  /**
   * Static Block will 'Always' be the 1st one to Execute
   *
   */

  static{
        try{
            ObjectStore objectStore = new ObjectStore(keyFileName);
            symmetricKey = (Key)objectStore.read();
            //Get an instance of the Algorithim
            cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        }
        catch(Exception exp){
            System.out.println("Exception in SymmetricCipher(static block) ---> " + exp);
            exp.printStackTrace();
        }
    }

    /**
     * Encrypt
     * @param 	clearText  String
     * @return 	String
     * @exception 	InvalidKeyException
     * @exception 	UnsupportedEncodingException
     * @exception 	BadPaddingException
     * @exception 	IllegalBlockSizeException
     */
    public static synchronized String encrypt(String clearText)
        throws InvalidKeyException, UnsupportedEncodingException,
        BadPaddingException,IllegalBlockSizeException{
        cipher.init(Cipher.ENCRYPT_MODE, symmetricKey);
        byte[] ciphertext = cipher.doFinal(clearText.getBytes("UTF8"));
        return(Base64.encode(ciphertext));
    }//End of encrypt(...)

  /**
   * Decrypt
   * @param 	cipherString  String
   * @return 	String
   * @exception 	InvalidKeyException
   * @exception 	UnsupportedEncodingException
   * @exception 	BadPaddingException
   * @exception 	IllegalBlockSizeException
   */
  public static synchronized String decrypt(String cipherString)
      throws InvalidKeyException, UnsupportedEncodingException,
          BadPaddingException,IllegalBlockSizeException{
      cipher.init(Cipher.DECRYPT_MODE, symmetricKey );
      byte[] replyBytes = Base64.decode(cipherString);
      return(new String(cipher.doFinal(replyBytes), "UTF8"));
  }//End of decrpyt(...)

  /**
   * Generate Key
 * @throws ObjectStoreException 
 * @throws NoSuchAlgorithmException 
   */
  public static void generateKey() throws NoSuchAlgorithmException, ObjectStoreException {

    System.out.println("Key generating.  May take a while ....");

      KeyGenerator 	generator = 	KeyGenerator.getInstance("DES");
      generator.init(new SecureRandom());
      Key 			key 	=	generator.generateKey();
      ObjectStore 	objectStore = 	new ObjectStore(keyFileName);
      objectStore.write(key);
      
      System.out.println("================");
      System.out.println("Key generated: ");
      System.out.println("Algorithm: " + generator.getAlgorithm());
      System.out.println("Provider: " + generator.getProvider());
      System.out.println("Object wrote to: " + keyFileName);
      System.out.println("================");
  }//End of generateKey()

  /**
   * Main
   * @param args  String[]
   */
  public static void main(String[] args) {

    //check the usage
    if ((args.length != 1 && args.length != 2) ||
        (!args[0].equals("-g") && !args[0].equals("-e") && !args[0].equals("-d"))) {
          System.out.println("Usage: java com.zentelio.cr.util.SymmetricCipher -g");
          System.out.println("or     java com.zentelio.cr.util.SymmetricCipher -e text");
          System.out.println("or     java com.zentelio.cr.util.SymmetricCipher -d text");
          System.exit(-1);
    }
    try {
      String action = args[0];
      if (action.equals("-g")) {
        generateKey();
      } else if (action.equals("-e")) {
        System.out.println(encrypt(args[1]));
      } else if (action.equals("-d")) {
        System.out.println(decrypt(args[1]));
      }
    } catch (Exception exp) {
        System.out.println("SymmetricCipher(main) -> " + exp);
        exp.printStackTrace();
    }
  }//End of main(...)
}//End of Class
