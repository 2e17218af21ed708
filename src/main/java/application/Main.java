/*
 * Chooses at startup between the command-line FTP uploader and the JavaFX window, and for the
 * window loads the main FXML layout, title and icon.
 */
package main.java.application;

import java.util.Arrays;

import javafx.application.Application;
import javafx.application.Platform;
import javafx.fxml.FXMLLoader;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.scene.image.Image;
import javafx.stage.Stage;

import main.java.utils.Constants;

public class Main extends Application {
	/**
	 * Any failure while loading the layout or the icon is printed and the JavaFX platform is shut
	 * down.
	 */
	public void start(Stage primaryStage) {

		try {
			ClassLoader classLoader = getClass().getClassLoader();
			// FXML loading and the classes it creates use this class's loader, set both as the
			// thread context loader and on the loader object.
			Thread.currentThread().setContextClassLoader(classLoader);
			FXMLLoader loader = new FXMLLoader(getClass().getResource("/main/resources/fxml/MainWindow.fxml"));
			loader.setClassLoader(classLoader);
			Parent root = loader.load();
			Scene scene = new Scene(root);
			primaryStage.setTitle(Constants.getTitle());
			primaryStage.setScene(scene);
			primaryStage.getIcons().add(new Image("/resources/img/icon_64.png"));
			primaryStage.show();
		}

		catch (Exception e) {
			e.printStackTrace();
			Platform.exit();
		}
	}

	public static void main(String[] args) {
		FXMLLoader.setDefaultClassLoader(Main.class.getClassLoader());
		// A first argument of FTP runs the uploader with the remaining arguments and never starts
		// JavaFX; FtpUploader.main ends the process with System.exit.
		if(args.length>0 && "FTP".equals(args[0])) {
			FtpUploader.main(Arrays.copyOfRange(args, 1, args.length));
		} else {
			launch(args);
		}
		
	}
}
