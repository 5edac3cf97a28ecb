/*
 * Keeps the model passed to its constructor for the app's whole life. onCreate first starts the
 * model with this application and then wraps it for code outside the screens.
 */
package unnamed;

import android.app.Application;

/**
 * The application: it holds the app's model, which is set up once the application is created.
 */
public class BaseAppContext<M extends LoopPlayerModel> extends Application {
  private final M model;
  private AppComponent appComponent;

  public BaseAppContext(M model) {
    this.model = model;
  }

  @Override public void onCreate() {
    super.onCreate();
    model.onCreate(this);
    // Until this runs, appComponent() returns null.
    appComponent = new AppComponent(model);
  }

  public M getModel() {
    return model;
  }

  public AppComponent appComponent() {
    return appComponent;
  }
}
