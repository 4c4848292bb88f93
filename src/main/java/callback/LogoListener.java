package callback;

/** Hears about logo choices (PhotoLogoMenu casts it to PhotoViewHostListener). */
public interface LogoListener {
}
