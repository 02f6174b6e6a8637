package com.zentelio.cr.swing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.KeyStroke;

/*This class is intended to take in a string and assign the next available mnemonic letter to that string.  It works with a vector to keep list of letters already
 * assigned.  It then assigns the next available letter to each string, then adds that assigned letter to the vector, perventing that letter from being used again
 */
public class MnemonicLetter
{

	/**
	 * Starts one below getNumericValue('A'), which is 10, so the fallback starts at 9 and is
	 * raised only while that value is taken.
	 */
	Integer nextAvailableFallbackLetter = new Integer(Character.getNumericValue('A') - 1);
	Vector usedLetters = new Vector();

	public void setNextMnemonic(AbstractButton button)
	{

		// The mnemonic is set, and an Alt+key action is registered for the whole focused window
		// that clicks the button.
		int mnemonicLetterIntValue = getMnemonicLetter(button.getText());
		button.setMnemonic(mnemonicLetterIntValue);

		button.registerKeyboardAction(new ActionListener() {
		  public void actionPerformed(ActionEvent e) {
			button.doClick();
		  }
		}, KeyStroke.getKeyStroke(mnemonicLetterIntValue, ActionEvent.ALT_MASK, false), JComponent.WHEN_IN_FOCUSED_WINDOW);
	}


	private int getMnemonicLetter(String componentLabel)
	{
		// An empty label skips the scan and goes straight to the fallback. A null label throws.
		int i;
		Character letter = null;
		//loop through String characters
		for (i = 0; i < componentLabel.length() ; i++)
		{
			//skip characters that have no letter or digit key, such as spaces
			int numericValue = Character.getNumericValue(componentLabel.charAt(i));
			if(numericValue < 0 || numericValue >= Character.MAX_RADIX)
			{
				continue;
			}
			//if vector contains letter, skip it and continue through string
			if(usedLetters.contains(new Integer(Character.getNumericValue(componentLabel.charAt(i)))))
			{
				System.out.println("This letter has been used, checking next in word: " + componentLabel.charAt(i));
				continue;
			}else{
			//assign the available letter to letter variable and add that letter to vector
				letter = new Character(componentLabel.charAt(i));
				// Letters are recorded by getNumericValue, so 'a' and 'A' both map to 10 and count
				// as one letter.
				usedLetters.add(new Integer(Character.getNumericValue(letter.charValue())));
				System.out.println("found a letter in the word: " + componentLabel.charAt(i));
				return toKeyCode(Character.getNumericValue(letter.charValue()));
			}

		}
		System.out.println("no letters in word available, assigneing next available letter");
		//catch case where no letters of word are available
		while(usedLetters.contains(nextAvailableFallbackLetter))
			{
				nextAvailableFallbackLetter = new Integer(nextAvailableFallbackLetter.intValue() + 1);
			}
		usedLetters.add(nextAvailableFallbackLetter);
		letter = new Character(Character.forDigit(nextAvailableFallbackLetter.intValue(), Character.MAX_RADIX));
		return toKeyCode(Character.getNumericValue(letter.charValue()));
	}

	// Key codes for '0'-'9' and 'A'-'Z' equal those characters, so the numeric value maps back to its key.
	private int toKeyCode(int numericValue)
	{
		return Character.toUpperCase(Character.forDigit(numericValue, Character.MAX_RADIX));
	}

}
