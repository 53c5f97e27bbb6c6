package app.trust;

import x5.l_2;

public interface StringSupplier {

    l_2<String> get();
}
