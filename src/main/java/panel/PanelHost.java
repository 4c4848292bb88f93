package panel;

/** The share menu's host; SnsShareController reads the photo viewer through it. */
public interface PanelHost {
}
