package com.zentelio.cr.util;

import java.awt.Toolkit;
import java.awt.image.ImageObserver;
import java.awt.image.MemoryImageSource;
import java.awt.image.PixelGrabber;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import javax.swing.ImageIcon;

public class PixelizeImage {

    /**
     * This method is to serialize an ImageIcon object in to bytes.
     * @param imageIcon ImageIcon
     * @throws IOException
     * @return byte[]
     */
    public static byte[] convertImageToBytes(ImageIcon imageIcon) throws IOException {
        if (imageIcon == null)
            return null;
        ByteArrayOutputStream byteOutStream = new ByteArrayOutputStream();
        ObjectOutputStream outStream = new ObjectOutputStream(byteOutStream);
        outStream.writeObject(imageIcon);
        outStream.flush();
        return byteOutStream.toByteArray();
    }

    /**
     * This method is to de-serialize an bytes into ImageIcon object.
     * @param byteImage byte[]
     * @throws IOException
     * @return ImageIcon
     */
    public static ImageIcon convertBytesToImage(byte[] byteImage) throws IOException {
        if (byteImage == null)
            return null;
        try {
            ByteArrayInputStream byteInStream = new ByteArrayInputStream(byteImage);
            ObjectInputStream inStream = new ObjectInputStream(byteInStream);
            return (ImageIcon) inStream.readObject();
        } catch (ClassNotFoundException e) {
            System.out.println("Exception converting to image -> " + e.getException());
        }
        return null;
    }

    /**
     * This method will covert the will wrapped javax.awt.Image into a pixel array and is appended with width and height at the end of
     * the array.
     * @param imageIcon ImageIcon
     * @return int[]
     */
    public static int[] convertImageToPixels(ImageIcon imageIcon) {
        if (imageIcon == null)
            return null;
        int w = imageIcon.getIconWidth();
        int h = imageIcon.getIconHeight();
        int[] pixelImage = new int[w * h + 2];
        PixelGrabber grb = new PixelGrabber(imageIcon.getImage(), 0, 0, w, h, pixelImage, 0, w);
        try {
            grb.grabPixels();
        } catch (InterruptedException ie) {
            System.err.println("Pixelize interrupted waiting for pixels.\n" + ie);
            Thread.currentThread().interrupt();
            return null;
        }
        if ((grb.getStatus() & ImageObserver.ABORT) != 0) {
            System.err.println("The image fetch was aborted or errored");
            return null;
        }
        // append width and height at the end of the array.
        pixelImage[pixelImage.length - 2] = w;
        pixelImage[pixelImage.length - 1] = h;
        return pixelImage;
    }

    /**
     * This method is to convert the pixels of an image (int[]) with image width and height appeneded at the end
     * into an ImageIcon.
     *
     * @param pixelImage int[]
     * @return ImageIcon
     */
    public static ImageIcon convertPixelsToImage(int[] pixelImage) {
        if (pixelImage == null)
            return null;
        int w = pixelImage[pixelImage.length - 2];
        int h = pixelImage[pixelImage.length - 1];
        return new ImageIcon(Toolkit.getDefaultToolkit().createImage(new MemoryImageSource(w, h, pixelImage, 0, w)));
    }

    /**
     * This method is to convert the pixel image into bytes (byte[]).
     *
     * @param width width of the image
     * @param height height of the image
     * @param pixels image pixels
     * @return int filled byte array
     */
    public static byte[] pixelsToBytes(int width, int height, int[] pixels) {
        byte[] data = new byte[width * height * 4];
        for (int j = 0; j < height; j++) {
            for (int i = 0; i < width; i++) {
                int entryPoint = (j * width + i) * 4;
                int pixel = pixels[j * width + i];
                data[entryPoint] = (byte) ((pixel >> 24) & 0xFF); //alpha
                data[entryPoint + 1] = (byte) ((pixel >> 16) & 0xFF); //red
                data[entryPoint + 2] = (byte) ((pixel >> 8) & 0xFF); //green
                data[entryPoint + 3] = (byte) ((pixel) & 0xFF); //blue
            }
        }
        return data;
    }

    /**
     * This method is to convert the bytes to pixels.
     *
     * @param width width of the image
     * @param height height of the image
     * @param data pixel image in byte array
     * @return byte filled int array
     */
    public static int[] bytesToPixels(int width, int height, byte[] data) {
        int[] pixels = new int[width * height];
        for (int j = 0; j < height; j++) {
            for (int i = 0; i < width; i++) {
                int entryPoint = (j * width + i) * 4;
                int alpha = data[entryPoint] & 0xFF;
                int red = data[entryPoint + 1] & 0xFF;
                int green = data[entryPoint + 2] & 0xFF;
                int blue = data[entryPoint + 3] & 0xFF;
                pixels[j * width + i] = (alpha << 24) | (red << 16) | (green << 8) | (blue);
            }
        }
        return pixels;
    }
}
