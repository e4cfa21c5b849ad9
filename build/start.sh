#!/usr/bin/env bash
# The start command (README "The start command"): builds, then runs the app under Robolectric
# with the stand-in server, reading the user's commands from standard input.
# usage: build/start.sh [--login=ACCOUNT:PASSWORD] [--activity=CLASS]
set -euo pipefail
cd "$(dirname "$0")/.."
mvn -q -B test-compile dependency:build-classpath -Dmdep.includeScope=test -Dmdep.outputFile=target/start.cp >&2
exec java -Xmx3g -Drobolectric.usePreinstrumentedJars=false \
    -Dmaven.repo.local="$(mvn -q -B help:evaluate -Dexpression=settings.localRepository -DforceStdout 2>/dev/null || echo "$HOME/.m2/repository")" \
    -Drobolectric.logging=target/start.log \
    -cp "target/test-classes:target/classes:$(cat target/start.cp)" \
    com.lanbebex.steel.start.AppHost "$@"
